/*
 * Wires the two view fields of a DramaFragment to views in its layout. bind looks up each id as a
 * required view and casts it to the field's type, and unbind clears both fields again.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;

public class DramaFragment$$ViewBinder<T extends DramaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.drama_rvList, "field 'drama_rvList'");
    target.drama_rvList = finder.castView(view, R.id.drama_rvList, "field 'drama_rvList'");
  }

  /**
   * Nulling both fields drops the fragment's references to the views once its layout is torn down.
   */
  @Override public void unbind(T target) {
    target.empty_layout = null;
    target.drama_rvList = null;
  }
}
