/*
 * Inflates a message text and an action text into itself. Every message change goes through show,
 * which posts to a main-looper Handler, so the isEmpty variants can be called from any thread and
 * take effect in the order posted. A click on the action text is passed to ActionMain when one is
 * set.
 */
package izx.kaxiaosu.theboxapp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import izx.kaxiaosu.theboxapp.R;

/**
 * 缺省页：无数据、加载失败（无网络）时显示的提示，可带一个操作按钮。
 * 提示内容经 Handler 投递到主线程更新，页面销毁时用 removeHandlerCallback 丢弃未执行的更新。
 */
public class CustomEmptyView extends FrameLayout {
    private TextView empty_tvMessage;
    private TextView empty_tvAction;
    private ActionMain actionMain;
    /**
     * The Handler is bound to the main looper whatever thread creates the view, so posted
     * Runnables always touch the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ActionMain {
        void actionMain();
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_custom_empty, this);
        empty_tvMessage = (TextView) findViewById(R.id.empty_tvMessage);
        empty_tvAction = (TextView) findViewById(R.id.empty_tvAction);
        empty_tvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no listener set does nothing.
                if (actionMain != null) {
                    actionMain.actionMain();
                }
            }
        });
    }

    public void setActionMain(ActionMain actionMain) {
        this.actionMain = actionMain;
    }

    /**
     * @param isEmpty true：暂无数据；false：加载失败（无网络）
     */
    public void isEmpty(boolean isEmpty) {
        // Both fixed messages hide the action button.
        show(isEmpty ? "暂无数据哦！" : "加载失败,请检查网络.", false);
    }

    public void isEmpty(String message) {
        show(message, false);
    }

    /**
     * 显示提示和操作按钮，点击按钮调用 ActionMain
     */
    public void isEmptyAction(boolean isAction, String message) {
        // isAction false hides the button even when a listener is set.
        show(message, isAction);
    }

    public void removeHandlerCallback() {
        // A null token removes every pending Runnable of this handler, so no queued update runs
        // after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void show(final String message, final boolean isAction) {
        // The message and button state are captured when posted; with several updates pending, the
        // last one posted is what stays on screen.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                empty_tvMessage.setText(message);
                empty_tvAction.setVisibility(isAction ? View.VISIBLE : View.GONE);
            }
        });
    }
}
