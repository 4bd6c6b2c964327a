/*
 * A LinearLayoutManager with only a context constructor, which gives the default vertical list
 * that is not reversed.
 */
package izx.kaxiaosu.theboxapp.widget.rcvlayoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向线性列表，既用于嵌套列表，也用于页面主列表
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
