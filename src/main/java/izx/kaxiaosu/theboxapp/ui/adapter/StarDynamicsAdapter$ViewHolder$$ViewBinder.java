/*
 * Copies the six views of a star dynamics item into a StarDynamicsAdapter.ViewHolder for
 * ButterKnife, and clears them again. bind must run before the holder's fields are read; the
 * holder's constructor starts it through ButterKnife.bind, and unbind undoes it.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class StarDynamicsAdapter$ViewHolder$$ViewBinder<T extends StarDynamicsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    public StarDynamicsAdapter$ViewHolder$$ViewBinder() {
    }

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each pair finds a view by id in source and casts it to the field's type. A missing id or
        // a view of another type makes the Finder fail, with the quoted field name in its message,
        // before any later field is set.
        View view = (View)finder.findRequiredView(source, R.id.star_dynamics_tvName, "field \'star_dynamics_tvName\'");
        target.star_dynamics_tvName = (TextView)finder.castView(view, R.id.star_dynamics_tvName, "field \'star_dynamics_tvName\'");
        view = (View)finder.findRequiredView(source, R.id.star_dynamics_tvCollection, "field \'star_dynamics_tvCollection\'");
        target.star_dynamics_tvCollection = (TextView)finder.castView(view, R.id.star_dynamics_tvCollection, "field \'star_dynamics_tvCollection\'");
        view = (View)finder.findRequiredView(source, R.id.star_dynamics_tvScore, "field \'star_dynamics_tvScore\'");
        target.star_dynamics_tvScore = (TextView)finder.castView(view, R.id.star_dynamics_tvScore, "field \'star_dynamics_tvScore\'");
        view = (View)finder.findRequiredView(source, R.id.star_dynamics_ivImageUrl, "field \'star_dynamics_ivImageUrl\'");
        target.star_dynamics_ivImageUrl = (ImageView)finder.castView(view, R.id.star_dynamics_ivImageUrl, "field \'star_dynamics_ivImageUrl\'");
        view = (View)finder.findRequiredView(source, R.id.star_dynamics_ll, "field \'star_dynamics_ll\'");
        target.star_dynamics_ll = (LinearLayout)finder.castView(view, R.id.star_dynamics_ll, "field \'star_dynamics_ll\'");
        view = (View)finder.findRequiredView(source, R.id.star_dynamics_cv, "field \'star_dynamics_cv\'");
        target.star_dynamics_cv = (CardView)finder.castView(view, R.id.star_dynamics_cv, "field \'star_dynamics_cv\'");
    }

    public void unbind(T target) {
        // Nulling every field drops the holder's references to its views, so the holder must be
        // bound again before it is used.
        target.star_dynamics_tvName = null;
        target.star_dynamics_tvCollection = null;
        target.star_dynamics_tvScore = null;
        target.star_dynamics_ivImageUrl = null;
        target.star_dynamics_ll = null;
        target.star_dynamics_cv = null;
    }
}
