/*
 * Looks up the tab bar, the view pager and the edit TextView in the source view and assigns them
 * to the matching MyFragment fields. It also routes clicks on the edit text and the user-detail
 * image to the fragment's click method through DebouncingOnClickListener. findRequiredView fails
 * when the layout lacks an id, so the ids here must stay in step with fragment_my. unbind clears
 * only the three fields; the click listeners stay on the views.
 */
package izx.kaxiaosu.theboxapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.NoScrollViewPager;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_tab, "field 'my_tab'");
    target.my_tab = finder.castView(view, R.id.my_tab, "field 'my_tab'");
    view = finder.findRequiredView(source, R.id.my_viewpager, "field 'my_viewpager'");
    target.my_viewpager = finder.castView(view, R.id.my_viewpager, "field 'my_viewpager'");
    // The same view is used both for the field and for the click listener, so my_tvEdit gets a
    // field and a handler from a single lookup.
    view = finder.findRequiredView(source, R.id.my_tvEdit, "field 'my_tvEdit' and method 'click'");
    target.my_tvEdit = finder.castView(view, R.id.my_tvEdit, "field 'my_tvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_ivUserDetail, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.my_tab = null;
    target.my_viewpager = null;
    target.my_tvEdit = null;
  }
}
