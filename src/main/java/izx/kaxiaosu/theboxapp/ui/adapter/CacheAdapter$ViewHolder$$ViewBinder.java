/*
 * Ties the checkbox and marker image of a CacheAdapter.ViewHolder to their views in an inflated
 * row by id and type, and sets both fields back to null on unbind. If either view is missing from
 * the layout, bind fails with that field's name.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class CacheAdapter$ViewHolder$$ViewBinder<T extends CacheAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cache_cbNum, "field 'cache_cbNum'");
    target.cache_cbNum = finder.castView(view, R.id.cache_cbNum, "field 'cache_cbNum'");
    view = finder.findRequiredView(source, R.id.cache_ivRight, "field 'cache_ivRight'");
    target.cache_ivRight = finder.castView(view, R.id.cache_ivRight, "field 'cache_ivRight'");
  }

  @Override public void unbind(T target) {
    target.cache_cbNum = null;
    target.cache_ivRight = null;
  }
}
