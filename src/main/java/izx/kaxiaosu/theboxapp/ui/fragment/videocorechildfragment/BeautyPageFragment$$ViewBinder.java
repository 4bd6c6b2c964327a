/*
 * Binds a BeautyPageFragment's recycler view, swipe-refresh layout and empty view by id, casting
 * each to its field's type in bind and setting all three fields back to null in unbind.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.view.View;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class BeautyPageFragment$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.BeautyPageFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null if the id is missing from the layout; the
    // string names the field in the error.
    view = finder.findRequiredView(source, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    target.overall_XRecylcerView = finder.castView(view, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    view = finder.findRequiredView(source, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    target.overall_SwipeRefreshLayout = finder.castView(view, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
  }

  /**
   * After this runs, the fields are null, which is why BeautyPageFragment checks empty_layout
   * before using it in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.overall_XRecylcerView = null;
    target.overall_SwipeRefreshLayout = null;
    target.empty_layout = null;
  }
}
