/*
 * A dialog whose only content is an indeterminate spinning ProgressBar; touching outside does not
 * close it, and the back key keeps Dialog's default cancel.
 */
package izx.kaxiaosu.theboxapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框：只显示一个转圈的进度条
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
