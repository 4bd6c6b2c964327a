/*
 * Connects a VideoCoreFragment to its layout through ButterKnife. bind finds four views by id,
 * casts each to its field's type and stores it, then wires a click listener on the search view to
 * target.click. unbind clears those fields again.
 */
package izx.kaxiaosu.theboxapp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.NoScrollViewPager;

public class VideoCoreFragment$$ViewBinder<T extends VideoCoreFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails during bind
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_core_ll, "field 'video_core_ll'");
    target.video_core_ll = finder.<LinearLayout>castView(view, R.id.video_core_ll, "field 'video_core_ll'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.<CustomEmptyView>castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.video_core_tab, "field 'video_core_tab'");
    target.video_core_tab = finder.<XTabLayout>castView(view, R.id.video_core_tab, "field 'video_core_tab'");
    view = finder.findRequiredView(source, R.id.video_core_viewpager, "field 'video_core_viewpager'");
    target.video_core_viewpager = finder.<NoScrollViewPager>castView(view, R.id.video_core_viewpager, "field 'video_core_viewpager'");
    // The search view is not kept in a field. It is looked up only to attach the debouncing
    // listener that forwards taps to click.
    view = finder.findRequiredView(source, R.id.video_core_search, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the four bound fields are nulled. The click listener set in bind stays on the search
   * view.
   */
  @Override public void unbind(T target) {
    target.video_core_ll = null;
    target.empty_layout = null;
    target.video_core_tab = null;
    target.video_core_viewpager = null;
  }
}
