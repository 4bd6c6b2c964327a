/*
 * Fixes the view-holder type of BaseAdapter to BaseViewHolder, so a single-layout list subclass
 * only chooses its item type; both constructors pass their arguments straight to BaseAdapter.
 */
package izx.kaxiaosu.theboxapp.ui.adapter.recyadapter;

import android.app.Activity;

import java.util.List;

/**
 * File : SimpleAdapter
 * Desc : 适用于单布局的通用 Adapter，使用时继承此类
 */
public abstract class SimpleAdapter<T> extends BaseAdapter<T, BaseViewHolder> {

    public SimpleAdapter(Activity context, int layoutResId) {
        super(context, layoutResId);
    }

    public SimpleAdapter(Activity context, int layoutResId, List datas) {
        super(context, layoutResId, datas);
    }
}
