/*
 * Binds six views of a DramaDetailFragment by id: the category, first-air date, episode count and
 * summary text views, plus the actor and video-type ActionArrView rows. bind finds each required
 * view in the source and casts it to the field's declared type; unbind sets all six fields back to
 * null.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.view.View;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class DramaDetailFragment$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.DramaDetailFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls is the same pattern: findRequiredView fails instead of returning null
    // when the id is missing, and the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.drama_detail_Category, "field 'drama_detail_Category'");
    target.drama_detail_Category = finder.castView(view, R.id.drama_detail_Category, "field 'drama_detail_Category'");
    view = finder.findRequiredView(source, R.id.drama_detail_StartDate, "field 'drama_detail_StartDate'");
    target.drama_detail_StartDate = finder.castView(view, R.id.drama_detail_StartDate, "field 'drama_detail_StartDate'");
    view = finder.findRequiredView(source, R.id.drama_detail_CountNum, "field 'drama_detail_CountNum'");
    target.drama_detail_CountNum = finder.castView(view, R.id.drama_detail_CountNum, "field 'drama_detail_CountNum'");
    view = finder.findRequiredView(source, R.id.drama_detail_tvDetail, "field 'drama_detail_tvDetail'");
    target.drama_detail_tvDetail = finder.castView(view, R.id.drama_detail_tvDetail, "field 'drama_detail_tvDetail'");
    // castView is generic, so the same call yields the ActionArrView type of this field as it
    // yields TextView for the four above.
    view = finder.findRequiredView(source, R.id.drama_detail_aav, "field 'drama_detail_aav'");
    target.drama_detail_aav = finder.castView(view, R.id.drama_detail_aav, "field 'drama_detail_aav'");
    view = finder.findRequiredView(source, R.id.drama_detail_VideoType, "field 'drama_detail_VideoType'");
    target.drama_detail_VideoType = finder.castView(view, R.id.drama_detail_VideoType, "field 'drama_detail_VideoType'");
  }

  /**
   * After this the fragment's view fields are all null, so any code running after unbind must not
   * touch them.
   */
  @Override public void unbind(T target) {
    target.drama_detail_Category = null;
    target.drama_detail_StartDate = null;
    target.drama_detail_CountNum = null;
    target.drama_detail_tvDetail = null;
    target.drama_detail_aav = null;
    target.drama_detail_VideoType = null;
  }
}
