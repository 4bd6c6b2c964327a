/*
 * Binds NewsDynamicFragment's list, refresh layout and empty view fields, and routes taps on the
 * newest and hottest buttons to the fragment's click method. Each button gets ButterKnife's
 * DebouncingOnClickListener, which ignores a click that follows another too closely. The tapped
 * view is passed on, so click can tell the two buttons apart by id.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

public class NewsDynamicFragment$$ViewBinder<T extends NewsDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    target.overall_XRecylcerView = finder.castView(view, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    view = finder.findRequiredView(source, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    target.overall_SwipeRefreshLayout = finder.castView(view, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    // The buttons have no fields; they are looked up only to attach listeners, yet they are still
    // required to exist in the layout.
    view = finder.findRequiredView(source, R.id.news_dynamic_rbtNewest, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_dynamic_rbtThe_hottest, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the button listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.overall_XRecylcerView = null;
    target.overall_SwipeRefreshLayout = null;
    target.empty_layout = null;
  }
}
