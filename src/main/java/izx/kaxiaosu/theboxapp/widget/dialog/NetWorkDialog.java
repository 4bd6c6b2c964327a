/*
 * Holds a listener with Cancel and Determine callbacks for a network prompt; this class sets no
 * layout and attaches no click handlers, so it only stores the listener for its callers.
 */
package izx.kaxiaosu.theboxapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class NetWorkDialog extends Dialog {
	private TextView network_tv_cancel,network_tv_determine;
	private ExamClickListenerInterface examclickListenerInterface;
	public NetWorkDialog(Context context) {
		super(context);
	}

	public NetWorkDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public void setExamClickListener(ExamClickListenerInterface examclickListenerInterface){
		this.examclickListenerInterface = examclickListenerInterface;
	}

	public interface ExamClickListenerInterface {
		/**
		 * 取消
		 */
		void Cancel();

		/**
		 * 确定
		 */
		void Determine();
	}
}
