/*
 * Connects MainActivity's pager and three radio buttons to the inflated layout's views, and routes
 * a click on any of the buttons to target.click with the clicked view. Each lookup fails with its
 * quoted description when the id is absent; unbind nulls the four fields but leaves the click
 * listeners in place.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_viewflipper, "field 'main_viewflipper'");
    target.main_viewflipper = finder.castView(view, R.id.main_viewflipper, "field 'main_viewflipper'");
    view = finder.findRequiredView(source, R.id.main_rbt_video, "field 'main_rbt_video' and method 'click'");
    target.main_rbt_video = finder.castView(view, R.id.main_rbt_video, "field 'main_rbt_video'");
    // DebouncingOnClickListener ignores a click that comes while an earlier debounced click is
    // still pending, so a fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_rbt_shopping, "field 'main_rbt_shopping' and method 'click'");
    target.main_rbt_shopping = finder.castView(view, R.id.main_rbt_shopping, "field 'main_rbt_shopping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_rbt_my, "field 'main_rbt_my' and method 'click'");
    target.main_rbt_my = finder.castView(view, R.id.main_rbt_my, "field 'main_rbt_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.main_viewflipper = null;
    target.main_rbt_video = null;
    target.main_rbt_shopping = null;
    target.main_rbt_my = null;
  }
}
