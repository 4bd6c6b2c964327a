/*
 * A GridLayoutManager with only a constructor that takes the span count, which gives a vertical
 * grid with that many columns.
 */
package izx.kaxiaosu.theboxapp.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 纵向网格，既用于嵌套列表，也用于页面主列表
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
