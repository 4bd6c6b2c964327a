/*
 * Fills the six view fields of a ToExamineAdapter.ViewHolder from a row view, and clears them
 * again. For each field, bind looks the view up by its resource id through the Finder and then
 * casts it to the field's declared type. The quoted field name travels with each call so that any
 * error can name the field. unbind sets every one of those fields back to null, so the holder no
 * longer refers to the row's views.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class ToExamineAdapter$ViewHolder$$ViewBinder<T extends ToExamineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a row layout without one of these ids fails here.
     * Without that, the field would stay null until onBindViewHolder read it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_star_list_move_tvPosition, "field 'item_star_list_move_tvPosition'");
        target.item_star_list_move_tvPosition = (TextView) finder.castView(view, R.id.item_star_list_move_tvPosition, "field 'item_star_list_move_tvPosition'");
        view = finder.findRequiredView(source, R.id.item_star_list_move_ivAvatar, "field 'item_star_list_move_ivAvatar'");
        target.item_star_list_move_ivAvatar = (ImageView) finder.castView(view, R.id.item_star_list_move_ivAvatar, "field 'item_star_list_move_ivAvatar'");
        view = finder.findRequiredView(source, R.id.item_star_list_move_tvNickName, "field 'item_star_list_move_tvNickName'");
        target.item_star_list_move_tvNickName = (TextView) finder.castView(view, R.id.item_star_list_move_tvNickName, "field 'item_star_list_move_tvNickName'");
        view = finder.findRequiredView(source, R.id.item_star_list_move_tvSummary, "field 'item_star_list_move_tvSummary'");
        target.item_star_list_move_tvSummary = (TextView) finder.castView(view, R.id.item_star_list_move_tvSummary, "field 'item_star_list_move_tvSummary'");
        view = finder.findRequiredView(source, R.id.item_star_list_move_tvFollow, "field 'item_star_list_move_tvFollow'");
        target.item_star_list_move_tvFollow = (TextView) finder.castView(view, R.id.item_star_list_move_tvFollow, "field 'item_star_list_move_tvFollow'");
        view = finder.findRequiredView(source, R.id.item_star_list_move_ll, "field 'item_star_list_move_ll'");
        target.item_star_list_move_ll = (LinearLayout) finder.castView(view, R.id.item_star_list_move_ll, "field 'item_star_list_move_ll'");
    }

    /**
     * Clears the same six fields that bind assigns, so any code that reads them afterwards sees
     * null.
     */
    @Override
    public void unbind(T target) {
        target.item_star_list_move_tvPosition = null;
        target.item_star_list_move_ivAvatar = null;
        target.item_star_list_move_tvNickName = null;
        target.item_star_list_move_tvSummary = null;
        target.item_star_list_move_tvFollow = null;
        target.item_star_list_move_ll = null;
    }
}
