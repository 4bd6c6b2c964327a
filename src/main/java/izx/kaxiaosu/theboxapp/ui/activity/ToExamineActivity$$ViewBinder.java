/*
 * Copies the four views that ToExamineActivity uses from the inflated layout into its fields, and
 * clears them again. bind looks up each id as a required view, which ButterKnife reports as an
 * error if the id is missing. It then casts the view to the field's declared type. unbind sets the
 * same four fields back to null, so it belongs after bind for the same target.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

public class ToExamineActivity$$ViewBinder<T extends ToExamineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    target.overall_XRecylcerView = finder.castView(view, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    view = finder.findRequiredView(source, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    target.overall_SwipeRefreshLayout = finder.castView(view, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the views and their listeners are left as they
    // are.
    target.overall_XRecylcerView = null;
    target.overall_SwipeRefreshLayout = null;
    target.empty_layout = null;
    target.tv_title = null;
  }
}
