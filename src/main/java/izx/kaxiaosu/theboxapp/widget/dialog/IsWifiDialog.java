/*
 * Asks the user whether to go on over the current network, showing a caller-set message with
 * cancel and continue buttons that forward to a listener. onCreate inflates dialog_is_wifi and
 * finds the views before attaching the handlers. setMessage may be called before show() because it
 * forces creation so that the message view exists. Neither button dismisses the dialog on its own.
 */
package izx.kaxiaosu.theboxapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import izx.kaxiaosu.theboxapp.R;

public class IsWifiDialog extends Dialog {
    private TextView dialog_is_wifi_tvMessage, dialog_is_wifi_tvCancel, dialog_is_wifi_tvContinue;
    private ExamClickListenerInterface examclickListenerInterface;

    public IsWifiDialog(Context context) {
        super(context);
    }

    public IsWifiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_is_wifi);
        init();
        setOnClickListener();
    }

    /**
     * 初始化控件
     */
    private void init() {
        dialog_is_wifi_tvMessage = findViewById(R.id.dialog_is_wifi_tvMessage);
        dialog_is_wifi_tvCancel = findViewById(R.id.dialog_is_wifi_tvCancel);
        dialog_is_wifi_tvContinue = findViewById(R.id.dialog_is_wifi_tvContinue);

    }

    /**
     * 设置点击事件
     */
    private void setOnClickListener() {
        dialog_is_wifi_tvCancel.setOnClickListener(new ClickListener());
        dialog_is_wifi_tvContinue.setOnClickListener(new ClickListener());
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both branches call the listener with no null check, so setExamClickListener has to
            // run before the first tap.
            switch (v.getId()) {
                // 取消
                case R.id.dialog_is_wifi_tvCancel:
                    examclickListenerInterface.Cancel();
                    break;
                // 继续
                case R.id.dialog_is_wifi_tvContinue:
                    examclickListenerInterface.Continue();
                    break;

            }
        }
    }

    public void setMessage(CharSequence message){
        // 控件在onCreate里才找到，show之前设置时先创建
        if (dialog_is_wifi_tvMessage == null) {
            // Dialog.create() runs onCreate once, which fills the view fields. For example,
            // calling setMessage right after construction finds the field null, creates the dialog
            // and then sets the text. A later show() does not run onCreate again, so the text
            // stays.
            create();
        }
        dialog_is_wifi_tvMessage.setText(message);
    }

    public void setExamClickListener(ExamClickListenerInterface examclickListenerInterface) {
        this.examclickListenerInterface = examclickListenerInterface;
    }

    public interface ExamClickListenerInterface {
        /**
         * 取消
         */
        void Cancel();

        /**
         * 继续
         */
        void Continue();
    }
}
