/*
 * Binds the seven views of a NewKoreanAdapter row (name, status and score text, preview image, new
 * badge, clickable layout and card) to the holder's fields by id, each of which must exist. unbind
 * sets every field back to null, so the holder keeps no view references afterwards.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class NewKoreanAdapter$ViewHolder$$ViewBinder<T extends NewKoreanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the one view variable: findRequiredView finds the id in the source,
    // castView converts it to the field's declared type, and the description string names the
    // field in any failure message.
    view = finder.findRequiredView(source,  R.id.star_dynamics_tvName, "field 'star_dynamics_tvName'");
    target.star_dynamics_tvName = finder.castView(view, R.id.star_dynamics_tvName, "field 'star_dynamics_tvName'");
    view = finder.findRequiredView(source,  R.id.star_dynamics_tvCollection, "field 'star_dynamics_tvCollection'");
    target.star_dynamics_tvCollection = finder.castView(view, R.id.star_dynamics_tvCollection, "field 'star_dynamics_tvCollection'");
    view = finder.findRequiredView(source,  R.id.star_dynamics_tvScore, "field 'star_dynamics_tvScore'");
    target.star_dynamics_tvScore = finder.castView(view, R.id.star_dynamics_tvScore, "field 'star_dynamics_tvScore'");
    view = finder.findRequiredView(source,  R.id.star_dynamics_ivImageUrl, "field 'star_dynamics_ivImageUrl'");
    target.star_dynamics_ivImageUrl = finder.castView(view, R.id.star_dynamics_ivImageUrl, "field 'star_dynamics_ivImageUrl'");
    view = finder.findRequiredView(source,  R.id.star_dynamics_ivNew_series, "field 'star_dynamics_ivNew_series'");
    target.star_dynamics_ivNew_series = finder.castView(view, R.id.star_dynamics_ivNew_series, "field 'star_dynamics_ivNew_series'");
    view = finder.findRequiredView(source,  R.id.star_dynamics_ll, "field 'star_dynamics_ll'");
    target.star_dynamics_ll = finder.castView(view, R.id.star_dynamics_ll, "field 'star_dynamics_ll'");
    view = finder.findRequiredView(source,  R.id.star_dynamics_cv, "field 'star_dynamics_cv'");
    target.star_dynamics_cv = finder.castView(view, R.id.star_dynamics_cv, "field 'star_dynamics_cv'");
  }

  /**
   * Clears the same seven fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.star_dynamics_tvName = null;
    target.star_dynamics_tvCollection = null;
    target.star_dynamics_tvScore = null;
    target.star_dynamics_ivImageUrl = null;
    target.star_dynamics_ivNew_series = null;
    target.star_dynamics_ll = null;
    target.star_dynamics_cv = null;
  }
}
