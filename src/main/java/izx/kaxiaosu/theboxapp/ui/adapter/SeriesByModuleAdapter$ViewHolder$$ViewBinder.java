/*
 * Copies the six views of a SeriesByModuleAdapter.ViewHolder into its fields by resource id,
 * including the CardView around the row, and sets them back to null on unbind. It follows the same
 * find-then-cast pattern as the search adapter's binder. The holder's constructor reaches it
 * through ButterKnife.bind, and onBindViewHolder relies on every field being set by then.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class SeriesByModuleAdapter$ViewHolder$$ViewBinder<T extends SeriesByModuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is found with findRequiredView, which fails with the quoted field text when the id
   * is not under source, then cast to the field's declared type; each lookup is independent of the
   * others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Clears all six view references, so the holder no longer points at its views until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.star_dynamics_tvName = null;
    target.star_dynamics_tvCollection = null;
    target.star_dynamics_tvScore = null;
    target.star_dynamics_ivImageUrl = null;
    target.star_dynamics_ll = null;
    target.star_dynamics_cv = null;
  }
}
