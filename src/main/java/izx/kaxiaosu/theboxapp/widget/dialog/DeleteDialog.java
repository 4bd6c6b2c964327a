/*
 * Presents a delete confirmation with cancel and continue buttons and forwards each tap to a
 * caller-supplied listener. onCreate inflates dialog_to_delete, finds the four text views and only
 * then attaches one handler per button, so the views exist before any handler is wired. The dialog
 * never dismisses itself: closing it and carrying out the delete are both left to the Cancel and
 * Continue implementations.
 */
package izx.kaxiaosu.theboxapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import izx.kaxiaosu.theboxapp.R;

public class DeleteDialog extends Dialog {
    private TextView dialog_to_delete_tvTitle, dialog_to_delete_tvMessage, dialog_to_delete_tvCancel, dialog_to_delete_tvContinue;
    private ExamClickListenerInterface examclickListenerInterface;

    public DeleteDialog(Context context) {
        super(context);
    }

    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_delete);
        init();
        setOnClickListener();
    }

    /**
     * 初始化控件
     */
    private void init() {
        dialog_to_delete_tvTitle = findViewById(R.id.dialog_to_delete_tvTitle);
        dialog_to_delete_tvMessage = findViewById(R.id.dialog_to_delete_tvMessage);
        dialog_to_delete_tvCancel = findViewById(R.id.dialog_to_delete_tvCancel);
        dialog_to_delete_tvContinue = findViewById(R.id.dialog_to_delete_tvContinue);

    }

    /**
     * 设置点击事件
     */
    private void setOnClickListener() {
        dialog_to_delete_tvCancel.setOnClickListener(new ClickListener());
        dialog_to_delete_tvContinue.setOnClickListener(new ClickListener());
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the view id. The listener must already be set through
            // setExamClickListener, because both branches call it without a null check.
            switch (v.getId()) {
                // 取消
                case R.id.dialog_to_delete_tvCancel:
                    examclickListenerInterface.Cancel();
                    break;
                // 继续删除
                case R.id.dialog_to_delete_tvContinue:
                    examclickListenerInterface.Continue();
                    break;

            }
        }
    }


    /**
     * Can be called before or after show(), since the listener is only read when a button is
     * tapped.
     */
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
