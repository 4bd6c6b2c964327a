/*
 * A RecyclerView that turns nested scrolling off when it is built, so it does not take part in
 * nested scroll dispatch with its parent.
 */
package izx.kaxiaosu.theboxapp.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在可滚动父布局里的 RecyclerView：不参与嵌套滑动，滑动交给父布局
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
