/*
 * Fills the six widget fields of a StarListMoveAdapter.ViewHolder from its row view by resource
 * id, and clears them again on unbind. bind looks up each view with findRequiredView and casts it
 * to the field's declared type. unbind sets every field back to null, so the holder keeps no
 * references to the row's views.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class StarListMoveAdapter$ViewHolder$$ViewBinder<T extends StarListMoveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the row layout lacks one of these ids, ButterKnife fails with a
   * message naming the field, so a layout edit that drops or renames an id breaks here rather than
   * later as a null field. The cast takes its type from the field, so the field type and the view
   * in the layout must agree.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_star_list_move_tvPosition, "field 'item_star_list_move_tvPosition'");
    target.item_star_list_move_tvPosition = finder.castView(view, R.id.item_star_list_move_tvPosition, "field 'item_star_list_move_tvPosition'");
    view = finder.findRequiredView(source, R.id.item_star_list_move_ivAvatar, "field 'item_star_list_move_ivAvatar'");
    target.item_star_list_move_ivAvatar = finder.castView(view, R.id.item_star_list_move_ivAvatar, "field 'item_star_list_move_ivAvatar'");
    view = finder.findRequiredView(source, R.id.item_star_list_move_tvNickName, "field 'item_star_list_move_tvNickName'");
    target.item_star_list_move_tvNickName = finder.castView(view, R.id.item_star_list_move_tvNickName, "field 'item_star_list_move_tvNickName'");
    view = finder.findRequiredView(source, R.id.item_star_list_move_tvSummary, "field 'item_star_list_move_tvSummary'");
    target.item_star_list_move_tvSummary = finder.castView(view, R.id.item_star_list_move_tvSummary, "field 'item_star_list_move_tvSummary'");
    view = finder.findRequiredView(source, R.id.item_star_list_move_tvFollow, "field 'item_star_list_move_tvFollow'");
    target.item_star_list_move_tvFollow = finder.castView(view, R.id.item_star_list_move_tvFollow, "field 'item_star_list_move_tvFollow'");
    view = finder.findRequiredView(source, R.id.item_star_list_move_ll, "field 'item_star_list_move_ll'");
    target.item_star_list_move_ll = finder.castView(view, R.id.item_star_list_move_ll, "field 'item_star_list_move_ll'");
  }

  /**
   * Nulls the same six fields that bind sets, so any field added to bind should also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.item_star_list_move_tvPosition = null;
    target.item_star_list_move_ivAvatar = null;
    target.item_star_list_move_tvNickName = null;
    target.item_star_list_move_tvSummary = null;
    target.item_star_list_move_tvFollow = null;
    target.item_star_list_move_ll = null;
  }
}
