/*
 * Looks up the eight views of a KoreanAdapter row by id and assigns them to the holder's fields;
 * unbind sets all eight back to null. Each lookup is a pair of calls. findRequiredView fails if
 * the id is absent from the source view, and castView converts the result to the field's declared
 * type, such as CardView or RelativeLayout. The quoted field name is the label used in any failure
 * message.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class KoreanAdapter$ViewHolder$$ViewBinder<T extends KoreanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind in the holder's constructor. The single
   * local view is reused for each lookup, and the lookup order only decides which missing id is
   * reported first.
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
    view = finder.findRequiredView(source, R.id.star_dynamics_ivNew_series, "field 'star_dynamics_ivNew_series'");
    target.star_dynamics_ivNew_series = finder.castView(view, R.id.star_dynamics_ivNew_series, "field 'star_dynamics_ivNew_series'");
    view = finder.findRequiredView(source, R.id.star_dynamics_ll, "field 'star_dynamics_ll'");
    target.star_dynamics_ll = finder.castView(view, R.id.star_dynamics_ll, "field 'star_dynamics_ll'");
    view = finder.findRequiredView(source, R.id.star_dynamics_cv, "field 'star_dynamics_cv'");
    target.star_dynamics_cv = finder.castView(view, R.id.star_dynamics_cv, "field 'star_dynamics_cv'");
    view = finder.findRequiredView(source, R.id.star_dynamics_rl, "field 'star_dynamics_rl'");
    target.star_dynamics_rl = finder.castView(view, R.id.star_dynamics_rl, "field 'star_dynamics_rl'");
  }

  /**
   * After this runs the holder's fields are null, so setting text or images on the holder throws
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.star_dynamics_tvName = null;
    target.star_dynamics_tvCollection = null;
    target.star_dynamics_tvScore = null;
    target.star_dynamics_ivImageUrl = null;
    target.star_dynamics_ivNew_series = null;
    target.star_dynamics_ll = null;
    target.star_dynamics_cv = null;
    target.star_dynamics_rl = null;
  }
}
