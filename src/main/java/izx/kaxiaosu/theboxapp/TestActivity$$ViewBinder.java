/*
 * Implements ButterKnife's ViewBinder for TestActivity. bind looks up each of the six views by
 * resource id in source and casts it into the matching field, and the quoted field name is used to
 * describe a failed lookup. unbind sets the same six fields back to null, so the activity no
 * longer holds the views.
 */
package izx.kaxiaosu.theboxapp;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every field is set once bind returns.
    view = finder.findRequiredView(source, R.id.test_btn, "field 'test_btn'");
    target.test_btn = finder.castView(view, R.id.test_btn, "field 'test_btn'");
    view = finder.findRequiredView(source, R.id.test_rsa_btn, "field 'test_rsa_btn'");
    target.test_rsa_btn = finder.castView(view, R.id.test_rsa_btn, "field 'test_rsa_btn'");
    view = finder.findRequiredView(source, R.id.test_rsajia_btn, "field 'test_rsajia_btn'");
    target.test_rsajia_btn = finder.castView(view, R.id.test_rsajia_btn, "field 'test_rsajia_btn'");
    view = finder.findRequiredView(source, R.id.test_m3u8_btn, "field 'test_m3u8_btn'");
    target.test_m3u8_btn = finder.castView(view, R.id.test_m3u8_btn, "field 'test_m3u8_btn'");
    view = finder.findRequiredView(source, R.id.star_dynamics_cv, "field 'star_dynamics_cv'");
    target.star_dynamics_cv = finder.castView(view, R.id.star_dynamics_cv, "field 'star_dynamics_cv'");
    view = finder.findRequiredView(source, R.id.star_dynamics_ivImageUrl, "field 'star_dynamics_ivImageUrl'");
    target.star_dynamics_ivImageUrl = finder.castView(view, R.id.star_dynamics_ivImageUrl, "field 'star_dynamics_ivImageUrl'");
  }

  @Override public void unbind(T target) {
    target.test_btn = null;
    target.test_rsa_btn = null;
    target.test_rsajia_btn = null;
    target.test_m3u8_btn = null;
    target.star_dynamics_cv = null;
    target.star_dynamics_ivImageUrl = null;
  }
}
