/*
 * Copies ten views from a download row layout into the matching DownloadAdapter.ViewHolder fields,
 * and clears them again on unbind. ButterKnife.bind, called from the holder's constructor, finds
 * this binder by its class name and calls bind with the row view as source. The order of lookups
 * does not matter because each field is set on its own.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

/**
 * T is bounded by DownloadAdapter.ViewHolder so every field assigned below exists on the target
 * and is package-visible from here.
 */
public class DownloadAdapter$ViewHolder$$ViewBinder<T extends DownloadAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails at once if the id is absent under source,
   * then castView converts the view to the field's declared type. The quoted text names the field
   * in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.download_ivImageUrl, "field 'download_ivImageUrl'");
    target.download_ivImageUrl = finder.castView(view, R.id.download_ivImageUrl, "field 'download_ivImageUrl'");
    view = finder.findRequiredView(source, R.id.download_ivPlayDeleta, "field 'download_ivPlayDeleta'");
    target.download_ivPlayDeleta = finder.castView(view, R.id.download_ivPlayDeleta, "field 'download_ivPlayDeleta'");
    view = finder.findRequiredView(source, R.id.download_tvPlay, "field 'download_tvPlay'");
    target.download_tvPlay = finder.castView(view, R.id.download_tvPlay, "field 'download_tvPlay'");
    view = finder.findRequiredView(source, R.id.download_tvNum, "field 'download_tvNum'");
    target.download_tvNum = finder.castView(view, R.id.download_tvNum, "field 'download_tvNum'");
    view = finder.findRequiredView(source, R.id.download_tvState, "field 'download_tvState'");
    target.download_tvState = finder.castView(view, R.id.download_tvState, "field 'download_tvState'");
    view = finder.findRequiredView(source, R.id.download_tvCount, "field 'download_tvCount'");
    target.download_tvCount = finder.castView(view, R.id.download_tvCount, "field 'download_tvCount'");
    view = finder.findRequiredView(source, R.id.download_tvTitle, "field 'download_tvTitle'");
    target.download_tvTitle = finder.castView(view, R.id.download_tvTitle, "field 'download_tvTitle'");
    // This cast targets CheckBox; if the layout holds another widget type under this id, the bind
    // fails here instead of later in the adapter.
    view = finder.findRequiredView(source, R.id.download_cbIsDelete, "field 'download_cbIsDelete'");
    target.download_cbIsDelete = finder.castView(view, R.id.download_cbIsDelete, "field 'download_cbIsDelete'");
    view = finder.findRequiredView(source, R.id.download_llCount, "field 'download_llCount'");
    target.download_llCount = finder.castView(view, R.id.download_llCount, "field 'download_llCount'");
    view = finder.findRequiredView(source, R.id.download_ll, "field 'download_ll'");
    target.download_ll = finder.castView(view, R.id.download_ll, "field 'download_ll'");
  }

  /**
   * Nulls exactly the fields bind set, so the holder stops referencing the views; any use of these
   * fields after unbind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.download_ivImageUrl = null;
    target.download_ivPlayDeleta = null;
    target.download_tvPlay = null;
    target.download_tvNum = null;
    target.download_tvState = null;
    target.download_tvCount = null;
    target.download_tvTitle = null;
    target.download_cbIsDelete = null;
    target.download_llCount = null;
    target.download_ll = null;
  }
}
