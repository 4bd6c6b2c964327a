/*
 * Binds StarFragment's views and click handler. bind looks up each of the eleven views by id in
 * source, casts it to the matching field's type and assigns it; star_llExpand and star_ivStarList
 * also get a click listener that forwards to target.click. unbind sets the same eleven fields back
 * to null so the fragment no longer holds the views after they are released.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.rollviewpager.RollPagerView;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.MyNestedScrollView;

/**
 * The type parameter lets the same binder serve StarFragment and any subclass, since it only
 * touches fields and the click method declared there.
 */
public class StarFragment$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.StarFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in source; the description string names the field
    // so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.star_tvStar, "field 'star_tvStar'");
    target.star_tvStar = finder.castView(view, R.id.star_tvStar, "field 'star_tvStar'");
    // This view feeds both a field and the click method, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.star_llExpand, "field 'star_llExpand' and method 'click'");
    target.star_llExpand = finder.castView(view, R.id.star_llExpand, "field 'star_llExpand'");
    // A debouncing listener drops a second tap that arrives before the first has been handled, so
    // click does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.star_ivExpand, "field 'star_ivExpand'");
    target.star_ivExpand = finder.castView(view, R.id.star_ivExpand, "field 'star_ivExpand'");
    view = finder.findRequiredView(source, R.id.star_tvExpand, "field 'star_tvExpand'");
    target.star_tvExpand = finder.castView(view, R.id.star_tvExpand, "field 'star_tvExpand'");
    view = finder.findRequiredView(source, R.id.star_tv_Star_list, "field 'star_tv_Star_list'");
    target.star_tv_Star_list = finder.castView(view, R.id.star_tv_Star_list, "field 'star_tv_Star_list'");
    view = finder.findRequiredView(source, R.id.star_ll_dynamics, "field 'star_ll_dynamics'");
    target.star_ll_dynamics = finder.castView(view, R.id.star_ll_dynamics, "field 'star_ll_dynamics'");
    view = finder.findRequiredView(source, R.id.star_ivStarList, "field 'star_ivStarList' and method 'click'");
    target.star_ivStarList = finder.castView(view, R.id.star_ivStarList, "field 'star_ivStarList'");
    // Same forwarding as star_llExpand; click tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.star_nsv, "field 'star_nsv'");
    target.star_nsv = finder.castView(view, R.id.star_nsv, "field 'star_nsv'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.swipe_refresh_layout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.star_rpv, "field 'star_rpv'");
    target.star_rpv = finder.castView(view, R.id.star_rpv, "field 'star_rpv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field stops the fragment from keeping the released views alive; a callback
    // that runs after this sees nulls.
    target.star_tvStar = null;
    target.star_llExpand = null;
    target.star_ivExpand = null;
    target.star_tvExpand = null;
    target.star_tv_Star_list = null;
    target.star_ll_dynamics = null;
    target.star_ivStarList = null;
    target.empty_layout = null;
    target.star_nsv = null;
    target.swipe_refresh_layout = null;
    target.star_rpv = null;
  }
}
