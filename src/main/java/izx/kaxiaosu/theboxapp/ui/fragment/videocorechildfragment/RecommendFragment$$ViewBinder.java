/*
 * Copies views from an inflated layout into the fragment's view fields and clears them again. bind
 * looks up each of eight ids in source, checks the view against the field's declared type and
 * assigns it; unbind sets the same eight fields to null. bind needs the layout to exist already,
 * since every lookup is required, and the fragment must not rely on these fields after unbind.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.rollviewpager.RollPagerView;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.MyNestedScrollView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.ScrollRecyclerView;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails instead of returning null when the id is missing from source.
   * castView fails when the view is not of the field's type. The quoted field text is used only in
   * those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_tv_Top_10, "field 'recommend_tv_Top_10'");
    target.recommend_tv_Top_10 = finder.castView(view, R.id.recommend_tv_Top_10, "field 'recommend_tv_Top_10'");
    view = finder.findRequiredView(source, R.id.recommend_ll_top, "field 'recommend_ll_top'");
    target.recommend_ll_top = finder.castView(view, R.id.recommend_ll_top, "field 'recommend_ll_top'");
    view = finder.findRequiredView(source, R.id.recommend_rpv, "field 'recommend_rpv'");
    target.recommend_rpv = finder.castView(view, R.id.recommend_rpv, "field 'recommend_rpv'");
    view = finder.findRequiredView(source, R.id.recommend_rv_Top_10, "field 'recommend_rv_Top_10'");
    target.recommend_rv_Top_10 = finder.castView(view, R.id.recommend_rv_Top_10, "field 'recommend_rv_Top_10'");
    view = finder.findRequiredView(source, R.id.recommend_ll_dynamics, "field 'recommend_ll_dynamics'");
    target.recommend_ll_dynamics = finder.castView(view, R.id.recommend_ll_dynamics, "field 'recommend_ll_dynamics'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.swipe_refresh_layout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.recommend_nsv, "field 'recommend_nsv'");
    target.recommend_nsv = finder.castView(view, R.id.recommend_nsv, "field 'recommend_nsv'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view tree, so code that runs
   * later, such as the scroll listener or onDestroyView, has to check for null first.
   */
  @Override public void unbind(T target) {
    target.recommend_tv_Top_10 = null;
    target.recommend_ll_top = null;
    target.recommend_rpv = null;
    target.recommend_rv_Top_10 = null;
    target.recommend_ll_dynamics = null;
    target.empty_layout = null;
    target.swipe_refresh_layout = null;
    target.recommend_nsv = null;
  }
}
