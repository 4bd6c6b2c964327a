/*
 * Wires a SampleReelsFragment to its inflated layout. bind looks up three required views by id and
 * casts them into the fragment's fields. It also gives two buttons debounced click listeners that
 * both forward to the fragment's click method. unbind clears only the three view fields and leaves
 * the listeners attached to their views.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

public class SampleReelsFragment$$ViewBinder<T extends SampleReelsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description rather than returning null when the id is
    // missing from the layout, so the fields are non-null after bind.
    view = finder.findRequiredView(source, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    target.overall_XRecylcerView = finder.castView(view, R.id.overall_XRecylcerView, "field 'overall_XRecylcerView'");
    view = finder.findRequiredView(source, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    target.overall_SwipeRefreshLayout = finder.castView(view, R.id.overall_SwipeRefreshLayout, "field 'overall_SwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    // Both buttons share the single target.click method, which tells them apart by the clicked
    // view's id; the "method 'click'" text only labels the lookup.
    view = finder.findRequiredView(source, R.id.sample_reels_rbtMovies, "method 'click'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sample_reels_rbtMusicMv, "method 'click'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are released; the click listeners set in bind stay on the views.
    target.overall_XRecylcerView = null;
    target.overall_SwipeRefreshLayout = null;
    target.empty_layout = null;
  }
}
