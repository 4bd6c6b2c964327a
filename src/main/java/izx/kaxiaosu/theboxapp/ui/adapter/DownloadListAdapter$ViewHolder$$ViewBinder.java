/*
 * Connects the six row views of DownloadListAdapter.ViewHolder to its fields. bind finds each view
 * by its R.id in the source and casts it to the field's type, and unbind nulls the same fields.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class DownloadListAdapter$ViewHolder$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.adapter.DownloadListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when the id is missing from the inflated
   * layout, and castView throws when the view has the wrong type. A layout that does not match
   * therefore fails as soon as the holder is built, not when a field is first used.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair of lines finds the view, then casts it and assigns it. The quoted text appears
    // only in those error messages.
    view = finder.findRequiredView(source, izx.kaxiaosu.theboxapp.R.id.download_complete_list_tvTitle, "field 'download_complete_list_tvTitle'");
    target.download_complete_list_tvTitle = finder.castView(view, izx.kaxiaosu.theboxapp.R.id.download_complete_list_tvTitle, "field 'download_complete_list_tvTitle'");
    view = finder.findRequiredView(source, izx.kaxiaosu.theboxapp.R.id.download_complete_list_progress_bar, "field 'download_complete_list_progress_bar'");
    target.download_complete_list_progress_bar = finder.castView(view, izx.kaxiaosu.theboxapp.R.id.download_complete_list_progress_bar, "field 'download_complete_list_progress_bar'");
    view = finder.findRequiredView(source, izx.kaxiaosu.theboxapp.R.id.download_complete_list_tvSize, "field 'download_complete_list_tvSize'");
    target.download_complete_list_tvSize = finder.castView(view, izx.kaxiaosu.theboxapp.R.id.download_complete_list_tvSize, "field 'download_complete_list_tvSize'");
    view = finder.findRequiredView(source, izx.kaxiaosu.theboxapp.R.id.download_complete_list_ivPlayDeleta, "field 'download_complete_list_ivPlayDeleta'");
    target.download_complete_list_ivPlayDeleta = finder.castView(view, izx.kaxiaosu.theboxapp.R.id.download_complete_list_ivPlayDeleta, "field 'download_complete_list_ivPlayDeleta'");
    view = finder.findRequiredView(source, izx.kaxiaosu.theboxapp.R.id.download_complete_list_cbIsDelete, "field 'download_complete_list_cbIsDelete'");
    target.download_complete_list_cbIsDelete = finder.castView(view, izx.kaxiaosu.theboxapp.R.id.download_complete_list_cbIsDelete, "field 'download_complete_list_cbIsDelete'");
    view = finder.findRequiredView(source, izx.kaxiaosu.theboxapp.R.id.download_complete_list_ll, "field 'download_complete_list_ll'");
    target.download_complete_list_ll = finder.castView(view, izx.kaxiaosu.theboxapp.R.id.download_complete_list_ll, "field 'download_complete_list_ll'");
  }

  /**
   * Clears exactly the fields that bind set. A field added to bind needs a matching null
   * assignment here.
   */
  @Override
  public void unbind(T target) {
    target.download_complete_list_tvTitle = null;
    target.download_complete_list_progress_bar = null;
    target.download_complete_list_tvSize = null;
    target.download_complete_list_ivPlayDeleta = null;
    target.download_complete_list_cbIsDelete = null;
    target.download_complete_list_ll = null;
  }
}
