/*
 * Connects SearchActivity's annotated view fields to the views in its inflated layout and sends
 * taps on five of those views to the activity's click method. bind looks up each view by resource
 * id through the Finder, casts it to the field's declared type and stores it on the target. Views
 * that also have a click binding get a DebouncingOnClickListener that calls target.click. unbind
 * sets the same eighteen fields back to null. The click listeners stay on the views.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.ClearableEditText;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.MyScrollview;
import izx.kaxiaosu.theboxapp.widget.SearchTipsGroupView;

/**
 * The type parameter lets bind assign directly to SearchActivity's package-visible fields, which
 * is why the binder sits in the same package as the activity.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each findRequiredView call gets a resource id and
    // a description naming the field or method, so a layout missing that id fails at bind time
    // with a message saying which binding broke.
    View view;
    view = finder.findRequiredView(source, R.id.search_llstg, "field 'search_llstg'");
    // castView converts the found view to the field's declared type, so a layout view of another
    // class fails here rather than at first use.
    target.search_llstg = finder.castView(view, R.id.search_llstg, "field 'search_llstg'");
    view = finder.findRequiredView(source, R.id.search_stg, "field 'search_stg'");
    target.search_stg = finder.castView(view, R.id.search_stg, "field 'search_stg'");
    view = finder.findRequiredView(source, R.id.search_rvHistory, "field 'search_rvHistory'");
    target.search_rvHistory = finder.castView(view, R.id.search_rvHistory, "field 'search_rvHistory'");
    // The description names both a field and the click method because this one view serves both
    // bindings. The same view object then gets the listener below.
    view = finder.findRequiredView(source, R.id.search_tvClearHistory, "field 'search_tvClearHistory' and method 'click'");
    target.search_tvClearHistory = finder.castView(view, R.id.search_tvClearHistory, "field 'search_tvClearHistory'");
    // DebouncingOnClickListener lets a quick double tap reach click only once. Every listener here
    // forwards the tapped view, and click uses its id to tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_etSearch, "field 'search_etSearch'");
    target.search_etSearch = finder.castView(view, R.id.search_etSearch, "field 'search_etSearch'");
    view = finder.findRequiredView(source, R.id.search_msv, "field 'search_msv'");
    target.search_msv = finder.castView(view, R.id.search_msv, "field 'search_msv'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.search_llStarDynamics, "field 'search_llStarDynamics'");
    target.search_llStarDynamics = finder.castView(view, R.id.search_llStarDynamics, "field 'search_llStarDynamics'");
    view = finder.findRequiredView(source, R.id.search_llKorean, "field 'search_llKorean'");
    target.search_llKorean = finder.castView(view, R.id.search_llKorean, "field 'search_llKorean'");
    view = finder.findRequiredView(source, R.id.search_llStar, "field 'search_llStar'");
    target.search_llStar = finder.castView(view, R.id.search_llStar, "field 'search_llStar'");
    view = finder.findRequiredView(source, R.id.search_tvKorean, "field 'search_tvKorean' and method 'click'");
    target.search_tvKorean = finder.castView(view, R.id.search_tvKorean, "field 'search_tvKorean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tvStarDynamics, "field 'search_tvStarDynamics' and method 'click'");
    target.search_tvStarDynamics = finder.castView(view, R.id.search_tvStarDynamics, "field 'search_tvStarDynamics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tvStar, "field 'search_tvStar' and method 'click'");
    target.search_tvStar = finder.castView(view, R.id.search_tvStar, "field 'search_tvStar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tvRelated_works, "field 'search_tvRelated_works'");
    target.search_tvRelated_works = finder.castView(view, R.id.search_tvRelated_works, "field 'search_tvRelated_works'");
    view = finder.findRequiredView(source, R.id.search_tvRelated_video, "field 'search_tvRelated_video'");
    target.search_tvRelated_video = finder.castView(view, R.id.search_tvRelated_video, "field 'search_tvRelated_video'");
    view = finder.findRequiredView(source, R.id.search_rvKorean, "field 'search_rvKorean'");
    target.search_rvKorean = finder.castView(view, R.id.search_rvKorean, "field 'search_rvKorean'");
    view = finder.findRequiredView(source, R.id.search_rvStarDynamics, "field 'search_rvStarDynamics'");
    target.search_rvStarDynamics = finder.castView(view, R.id.search_rvStarDynamics, "field 'search_rvStarDynamics'");
    view = finder.findRequiredView(source, R.id.search_llStar_list, "field 'search_llStar_list'");
    target.search_llStar_list = finder.castView(view, R.id.search_llStar_list, "field 'search_llStar_list'");
    // search_etCencel has a click binding but no field, so no cast is made and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.search_etCencel, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here. The views and the listeners attached to them in
    // bind are left as they are.
    target.search_llstg = null;
    target.search_stg = null;
    target.search_rvHistory = null;
    target.search_tvClearHistory = null;
    target.search_etSearch = null;
    target.search_msv = null;
    target.empty_layout = null;
    target.search_llStarDynamics = null;
    target.search_llKorean = null;
    target.search_llStar = null;
    target.search_tvKorean = null;
    target.search_tvStarDynamics = null;
    target.search_tvStar = null;
    target.search_tvRelated_works = null;
    target.search_tvRelated_video = null;
    target.search_rvKorean = null;
    target.search_rvStarDynamics = null;
    target.search_llStar_list = null;
  }
}
