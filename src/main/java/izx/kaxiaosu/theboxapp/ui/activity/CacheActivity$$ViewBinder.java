/*
 * Connects the cache screen's views to their fields and click handlers on the target activity:
 * bind looks each view up by id from the source, casts it to the field's type and stores it, and
 * wires three clickable views to the activity's single click method. Unbind runs after bind and
 * clears the fields that bind set.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;

public class CacheActivity$$ViewBinder<T extends CacheActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so a renamed or removed id shows up as an error here and not later as a null field.
    view = finder.findRequiredView(source, R.id.cache_progress_bar, "field 'cache_progress_bar'");
    target.cache_progress_bar = finder.castView(view, R.id.cache_progress_bar, "field 'cache_progress_bar'");
    view = finder.findRequiredView(source, R.id.cache_tvCache_size, "field 'cache_tvCache_size'");
    target.cache_tvCache_size = finder.castView(view, R.id.cache_tvCache_size, "field 'cache_tvCache_size'");
    view = finder.findRequiredView(source, R.id.cache_rvList, "field 'cache_rvList'");
    target.cache_rvList = finder.castView(view, R.id.cache_rvList, "field 'cache_rvList'");
    view = finder.findRequiredView(source, R.id.cache_ll, "field 'cache_ll'");
    target.cache_ll = finder.castView(view, R.id.cache_ll, "field 'cache_ll'");
    view = finder.findRequiredView(source, R.id.cache_tvView_cache_video, "field 'cache_tvView_cache_video'");
    target.cache_tvView_cache_video = finder.castView(view, R.id.cache_tvView_cache_video, "field 'cache_tvView_cache_video'");
    view = finder.findRequiredView(source, R.id.cache_tvCount, "field 'cache_tvCount'");
    target.cache_tvCount = finder.castView(view, R.id.cache_tvCount, "field 'cache_tvCount'");
    // This description names both the field and the method because the same view is stored in
    // cache_llClarity and also gets a click listener.
    view = finder.findRequiredView(source, R.id.cache_llClarity, "field 'cache_llClarity' and method 'click'");
    target.cache_llClarity = finder.castView(view, R.id.cache_llClarity, "field 'cache_llClarity'");
    // Each listener forwards to target.click, which tells the three views apart by id; the
    // debouncing base class drops repeat clicks that arrive before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cache_tvClarity, "field 'cache_tvClarity'");
    target.cache_tvClarity = finder.castView(view, R.id.cache_tvClarity, "field 'cache_tvClarity'");
    // This view and the next get listeners only, with no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.cache_tvCache_all, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cache_rlView_cache_video, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls exactly the eight fields assigned in bind; the click listeners stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.cache_progress_bar = null;
    target.cache_tvCache_size = null;
    target.cache_rvList = null;
    target.cache_ll = null;
    target.cache_tvView_cache_video = null;
    target.cache_tvCount = null;
    target.cache_llClarity = null;
    target.cache_tvClarity = null;
  }
}
