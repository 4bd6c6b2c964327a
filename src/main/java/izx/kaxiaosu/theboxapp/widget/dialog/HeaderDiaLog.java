/*
 * Offers three choices for a header image (camera, album or cancel) and routes each tap to a
 * caller-supplied listener. onCreate inflates dialog_header, then init finds the three text views,
 * and only after that are the handlers attached. Nothing here dismisses the dialog or opens the
 * camera or gallery. The listener's takePhoto, fromAlbum and cancel carry out each choice,
 * including closing the dialog.
 */
package izx.kaxiaosu.theboxapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import izx.kaxiaosu.theboxapp.R;

public class HeaderDiaLog extends Dialog {
    private TextView dialog_header_camera, dialog_header_album, dialog_header_cancel;
    private ClickListenerInterface clickListenerInterface;

    public HeaderDiaLog(Context context) {
        super(context);
    }

    public HeaderDiaLog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_header);
        init();
        setOnClickListener();
    }

    /**
     * 设置点击事件
     */
    private void setOnClickListener() {
        dialog_header_camera.setOnClickListener(new ClickListener());
        dialog_header_album.setOnClickListener(new ClickListener());
        dialog_header_cancel.setOnClickListener(new ClickListener());
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each button gets its own ClickListener instance, but all of them share this id
            // switch. clickListenerInterface must be set through setClickListener before the first
            // tap, because it is called without a null check.
            switch (v.getId()) {
                // 启动相机
                case R.id.dialog_header_camera:
                    clickListenerInterface.takePhoto();
                    break;
                // 从相册
                case R.id.dialog_header_album:
                    clickListenerInterface.fromAlbum();
                    break;
                // 取消
                case R.id.dialog_header_cancel:
                    clickListenerInterface.cancel();
                    break;

            }
        }
    }

    /**
     * 初始化控件
     */
    private void init() {
        dialog_header_camera = (TextView) findViewById(R.id.dialog_header_camera);
        dialog_header_album = (TextView) findViewById(R.id.dialog_header_album);
        dialog_header_cancel = (TextView) findViewById(R.id.dialog_header_cancel);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
    }

    /**
     * Stores the listener that onClick reads; a later call replaces the earlier one.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        /**
         * 启动相机
         */
        void takePhoto();

        /**
         * 从相册
         */
        void fromAlbum();

        /**
         * 取消
         */
        void cancel();
    }

}
