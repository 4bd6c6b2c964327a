/*
 * Finds each view the fragment needs by id in the inflated source, casts it to the type of its
 * field and stores it on the target. The select and delete labels also get a click listener that
 * sends the tap to target.click. unbind sets the same eight fields back to null. findRequiredView
 * raises an error naming the field if an id is missing, so the layout must contain all eight ids.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.myfragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.progressbar.NumberProgressBar;

public class DownloadFragment$$ViewBinder<T extends DownloadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is not found in the
    // source view.
    view = finder.findRequiredView(source, R.id.download_flCache_size, "field 'download_flCache_size'");
    target.download_flCache_size = finder.castView(view, R.id.download_flCache_size, "field 'download_flCache_size'");
    view = finder.findRequiredView(source, R.id.download_progress_bar, "field 'download_progress_bar'");
    target.download_progress_bar = finder.castView(view, R.id.download_progress_bar, "field 'download_progress_bar'");
    view = finder.findRequiredView(source, R.id.download_tvCache_size, "field 'download_tvCache_size'");
    target.download_tvCache_size = finder.castView(view, R.id.download_tvCache_size, "field 'download_tvCache_size'");
    view = finder.findRequiredView(source, R.id.download_rv, "field 'download_rv'");
    target.download_rv = finder.castView(view, R.id.download_rv, "field 'download_rv'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.download_tvSelect, "field 'download_tvSelect' and method 'click'");
    target.download_tvSelect = finder.castView(view, R.id.download_tvSelect, "field 'download_tvSelect'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap runs click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // The delete label shares the same click method as the select label, and click tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.download_tvDelete, "field 'download_tvDelete' and method 'click'");
    target.download_tvDelete = finder.castView(view, R.id.download_tvDelete, "field 'download_tvDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.download_cv, "field 'download_cv'");
    target.download_cv = finder.castView(view, R.id.download_cv, "field 'download_cv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field that bind set keeps the fragment from holding on to views after its
    // view is torn down.
    target.download_flCache_size = null;
    target.download_progress_bar = null;
    target.download_tvCache_size = null;
    target.download_rv = null;
    target.empty_layout = null;
    target.download_tvSelect = null;
    target.download_tvDelete = null;
    target.download_cv = null;
  }
}
