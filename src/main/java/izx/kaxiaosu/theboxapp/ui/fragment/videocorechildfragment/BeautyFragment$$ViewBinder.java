/*
 * Binds a BeautyFragment's tab strip and pager fields: bind looks each view up by id in the source
 * and casts it to the field's type, and unbind sets both fields back to null.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.view.View;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class BeautyFragment$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.BeautyFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.beauty_detail_tab, "field 'beauty_detail_tab'");
    target.beauty_detail_tab = finder.castView(view, R.id.beauty_detail_tab, "field 'beauty_detail_tab'");
    view = finder.findRequiredView(source, R.id.beauty_viewpager, "field 'beauty_viewpager'");
    target.beauty_viewpager = finder.castView(view, R.id.beauty_viewpager, "field 'beauty_viewpager'");
  }

  @Override public void unbind(T target) {
    target.beauty_detail_tab = null;
    target.beauty_viewpager = null;
  }
}
