/*
 * Finds the name, position and image views of a star list item and assigns them to a
 * StarListAdapter.ViewHolder. It fails through the Finder if an id is missing or the view has the
 * wrong type, and unbind sets the three fields back to null.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class StarListAdapter$ViewHolder$$ViewBinder<T extends StarListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    public StarListAdapter$ViewHolder$$ViewBinder() {
    }

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.star_list_tvName, "field \'star_list_tvName\'");
        target.star_list_tvName = (TextView)finder.castView(view, R.id.star_list_tvName, "field \'star_list_tvName\'");
        view = (View)finder.findRequiredView(source, R.id.star_list_tvPosition, "field \'star_list_tvPosition\'");
        target.star_list_tvPosition = (TextView)finder.castView(view, R.id.star_list_tvPosition, "field \'star_list_tvPosition\'");
        view = (View)finder.findRequiredView(source, R.id.star_list_ivImageUrl, "field \'star_list_ivImageUrl\'");
        target.star_list_ivImageUrl = (ImageView)finder.castView(view, R.id.star_list_ivImageUrl, "field \'star_list_ivImageUrl\'");
    }

    /**
     * After this the holder holds no views and must be bound again before it is used.
     */
    public void unbind(T target) {
        target.star_list_tvName = null;
        target.star_list_tvPosition = null;
        target.star_list_ivImageUrl = null;
    }
}
