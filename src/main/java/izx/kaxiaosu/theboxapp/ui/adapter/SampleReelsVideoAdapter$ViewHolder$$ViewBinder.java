/*
 * Connects each view field of a SampleReelsVideoAdapter.ViewHolder to its view in a list row and
 * clears those fields again. For each field, bind first finds the view by its resource id with
 * findRequiredView, then converts it to the field's declared type with castView. The quoted text
 * passed with each call names the field, so a failed lookup or cast reports which field it was.
 * The six fields bound here are the ones that unbind sets back to null.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class SampleReelsVideoAdapter$ViewHolder$$ViewBinder<T extends SampleReelsVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, because each found view is only needed until its
    // cast result is stored in the target field.
    View view;
    view = finder.findRequiredView(source, R.id.star_dynamics_tvName, "field 'star_dynamics_tvName'");
    target.star_dynamics_tvName = finder.castView(view, R.id.star_dynamics_tvName, "field 'star_dynamics_tvName'");
    view = finder.findRequiredView(source, R.id.star_dynamics_tvCollection, "field 'star_dynamics_tvCollection'");
    target.star_dynamics_tvCollection = finder.castView(view, R.id.star_dynamics_tvCollection, "field 'star_dynamics_tvCollection'");
    view = finder.findRequiredView(source, R.id.star_dynamics_tvScore, "field 'star_dynamics_tvScore'");
    target.star_dynamics_tvScore = finder.castView(view, R.id.star_dynamics_tvScore, "field 'star_dynamics_tvScore'");
    view = finder.findRequiredView(source, R.id.star_dynamics_ivImageUrl, "field 'star_dynamics_ivImageUrl'");
    target.star_dynamics_ivImageUrl = finder.castView(view, R.id.star_dynamics_ivImageUrl, "field 'star_dynamics_ivImageUrl'");
    view = finder.findRequiredView(source, R.id.star_dynamics_ll, "field 'star_dynamics_ll'");
    target.star_dynamics_ll = finder.castView(view, R.id.star_dynamics_ll, "field 'star_dynamics_ll'");
    view = finder.findRequiredView(source, R.id.star_dynamics_cv, "field 'star_dynamics_cv'");
    target.star_dynamics_cv = finder.castView(view, R.id.star_dynamics_cv, "field 'star_dynamics_cv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the holder drop its references to the row's views once it is
    // unbound.
    target.star_dynamics_tvName = null;
    target.star_dynamics_tvCollection = null;
    target.star_dynamics_tvScore = null;
    target.star_dynamics_ivImageUrl = null;
    target.star_dynamics_ll = null;
    target.star_dynamics_cv = null;
  }
}
