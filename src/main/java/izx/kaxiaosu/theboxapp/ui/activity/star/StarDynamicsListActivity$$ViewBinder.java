/*
 * Binds three views of a StarDynamicsListActivity to its fields through ButterKnife: the recycler
 * list, the swipe-refresh layout and the empty view. bind finds each view by id in the source,
 * fails if any is missing, casts it and assigns the field. unbind sets all three fields back to
 * null.
 */
package izx.kaxiaosu.theboxapp.ui.activity.star;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

public class StarDynamicsListActivity$$ViewBinder<T extends StarDynamicsListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and cast before it is assigned. A missing id fails here rather than leaving
   * a null field for the activity to use later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    target.overall_XRecylcerView = finder.castView(view, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    view = finder.findRequiredView(source, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    target.overall_SwipeRefreshLayout = finder.castView(view, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
  }

  /**
   * Clears only these three fields and leaves the other state of the activity as it is.
   */
  @Override public void unbind(T target) {
    target.overall_XRecylcerView = null;
    target.overall_SwipeRefreshLayout = null;
    target.empty_layout = null;
  }
}
