/*
 * Fills the six view fields of a DownloadCompleteListAdapter.ViewHolder from its row layout and
 * clears them again. bind looks up each id in source through the finder, which fails with the
 * quoted field description if the view is missing. unbind sets the same six fields to null so the
 * holder no longer refers to the views.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class DownloadCompleteListAdapter$ViewHolder$$ViewBinder<T extends DownloadCompleteListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.download_complete_list_tvTitle, "field 'download_complete_list_tvTitle'");
        // castView casts the found view to the field's declared type, so a layout view of another
        // type fails here at bind time rather than at first use.
        target.download_complete_list_tvTitle = finder.castView(view, R.id.download_complete_list_tvTitle, "field 'download_complete_list_tvTitle'");

        view = finder.findRequiredView(source, R.id.download_complete_list_progress_bar, "field 'download_complete_list_progress_bar'");
        target.download_complete_list_progress_bar = finder.castView(view, R.id.download_complete_list_progress_bar, "field 'download_complete_list_progress_bar'");

        view = finder.findRequiredView(source, R.id.download_complete_list_tvSize, "field 'download_complete_list_tvSize'");
        target.download_complete_list_tvSize = finder.castView(view, R.id.download_complete_list_tvSize, "field 'download_complete_list_tvSize'");

        view = finder.findRequiredView(source, R.id.download_complete_list_ivPlayDeleta, "field 'download_complete_list_ivPlayDeleta'");
        target.download_complete_list_ivPlayDeleta = finder.castView(view, R.id.download_complete_list_ivPlayDeleta, "field 'download_complete_list_ivPlayDeleta'");

        view = finder.findRequiredView(source, R.id.download_complete_list_cbIsDelete, "field 'download_complete_list_cbIsDelete'");
        target.download_complete_list_cbIsDelete = finder.castView(view, R.id.download_complete_list_cbIsDelete, "field 'download_complete_list_cbIsDelete'");

        view = finder.findRequiredView(source, R.id.download_complete_list_ll, "field 'download_complete_list_ll'");
        target.download_complete_list_ll = finder.castView(view, R.id.download_complete_list_ll, "field 'download_complete_list_ll'");
    }

    /**
     * Must clear every field that bind sets; a field left out would keep its view after unbinding.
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
