/*
 * Connects DownloadCompleteListActivity's layout to its fields with ButterKnife. bind finds nine
 * views by id in source, casts each to the target field's type and assigns it. The toolbar button
 * and the select, delete and offline-more-episodes texts also get a debounced listener that
 * forwards the tapped view to target.click, which tells them apart by id. unbind nulls the same
 * nine fields so the activity drops its view references, but the four listeners stay on their
 * views.
 */
package izx.kaxiaosu.theboxapp.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;

public class DownloadCompleteListActivity$$ViewBinder<T extends DownloadCompleteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click method, hence the combined description used
    // in the missing-view error.
    view = finder.findRequiredView(source, R.id.title_tvRightSave, "field 'title_tvRightSave' and method 'click'");
    // castView casts to the field's declared type; a layout view of another type makes this fail
    // with a message naming the field.
    target.title_tvRightSave = finder.castView(view, R.id.title_tvRightSave, "field 'title_tvRightSave'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until its reset
    // runs on the next main-thread pass, so a quick double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.download_complete_list_tvSelect, "field 'download_complete_list_tvSelect' and method 'click'");
    target.download_complete_list_tvSelect = finder.castView(view, R.id.download_complete_list_tvSelect, "field 'download_complete_list_tvSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // Delete and select share click with the toolbar button; click switches on view.getId() to
    // pick the action.
    view = finder.findRequiredView(source, R.id.download_complete_list_tvDelete, "field 'download_complete_list_tvDelete' and method 'click'");
    target.download_complete_list_tvDelete = finder.castView(view, R.id.download_complete_list_tvDelete, "field 'download_complete_list_tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.download_complete_list_tvOffline_more_episodes, "field 'download_complete_list_tvOffline_more_episodes' and method 'click'");
    target.download_complete_list_tvOffline_more_episodes = finder.castView(view, R.id.download_complete_list_tvOffline_more_episodes, "field 'download_complete_list_tvOffline_more_episodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // The remaining five views are only read or updated by the activity, so each gets a field and
    // no listener.
    view = finder.findRequiredView(source, R.id.download_complete_list_tvCache_size, "field 'download_complete_list_tvCache_size'");
    target.download_complete_list_tvCache_size = finder.castView(view, R.id.download_complete_list_tvCache_size, "field 'download_complete_list_tvCache_size'");
    view = finder.findRequiredView(source, R.id.download_complete_list_progress_bar, "field 'download_complete_list_progress_bar'");
    target.download_complete_list_progress_bar = finder.castView(view, R.id.download_complete_list_progress_bar, "field 'download_complete_list_progress_bar'");
    view = finder.findRequiredView(source, R.id.download_complete_list_ll, "field 'download_complete_list_ll'");
    target.download_complete_list_ll = finder.castView(view, R.id.download_complete_list_ll, "field 'download_complete_list_ll'");
    view = finder.findRequiredView(source, R.id.download_complete_list_cv, "field 'download_complete_list_cv'");
    target.download_complete_list_cv = finder.castView(view, R.id.download_complete_list_cv, "field 'download_complete_list_cv'");
    view = finder.findRequiredView(source, R.id.download_complete_list_rv, "field 'download_complete_list_rv'");
    target.download_complete_list_rv = finder.castView(view, R.id.download_complete_list_rv, "field 'download_complete_list_rv'");
  }

  /**
   * Nulls exactly the nine fields set in bind; the activity must not use them after this without
   * another bind.
   */
  @Override public void unbind(T target) {
    target.title_tvRightSave = null;
    target.download_complete_list_tvSelect = null;
    target.download_complete_list_tvDelete = null;
    target.download_complete_list_tvOffline_more_episodes = null;
    target.download_complete_list_tvCache_size = null;
    target.download_complete_list_progress_bar = null;
    target.download_complete_list_ll = null;
    target.download_complete_list_cv = null;
    target.download_complete_list_rv = null;
  }
}
