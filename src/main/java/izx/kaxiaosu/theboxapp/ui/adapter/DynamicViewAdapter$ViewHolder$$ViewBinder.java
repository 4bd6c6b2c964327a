/*
 * Looks up the three child views of a DynamicViewAdapter row by resource id and stores them in the
 * holder's fields; unbind clears those fields again. For each id, findRequiredView fails when the
 * view is absent from source. castView then converts the view to the field's declared type, and
 * the quoted field name labels any failure.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.recyclerview.ScrollRecyclerView;

public class DynamicViewAdapter$ViewHolder$$ViewBinder<T extends DynamicViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_dynamic_rv_Star_dynamics, "field 'view_dynamic_rv_Star_dynamics'");
    target.view_dynamic_rv_Star_dynamics = finder.castView(view, R.id.view_dynamic_rv_Star_dynamics, "field 'view_dynamic_rv_Star_dynamics'");
    view = finder.findRequiredView(source, R.id.view_dynamic_tvDynamicMove, "field 'view_dynamic_tvDynamicMove'");
    target.view_dynamic_tvDynamicMove = finder.castView(view, R.id.view_dynamic_tvDynamicMove, "field 'view_dynamic_tvDynamicMove'");
    view = finder.findRequiredView(source, R.id.view_dynamic_tvDynamic, "field 'view_dynamic_tvDynamic'");
    target.view_dynamic_tvDynamic = finder.castView(view, R.id.view_dynamic_tvDynamic, "field 'view_dynamic_tvDynamic'");
  }

  /**
   * Setting the fields to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.view_dynamic_rv_Star_dynamics = null;
    target.view_dynamic_tvDynamicMove = null;
    target.view_dynamic_tvDynamic = null;
  }
}
