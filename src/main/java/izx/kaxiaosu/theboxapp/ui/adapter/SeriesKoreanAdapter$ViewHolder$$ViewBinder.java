/*
 * Generated ButterKnife binder for the Korean series row holder, which ButterKnife looks up by
 * this class name when the holder calls ButterKnife.bind. bind finds each of the seven required
 * views in the row by resource id and casts it into the matching holder field. unbind sets the
 * same seven fields back to null.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import izx.kaxiaosu.theboxapp.R;

public class SeriesKoreanAdapter$ViewHolder$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.adapter.SeriesKoreanAdapter.ViewHolder>
        implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    // findRequiredView throws if the id is absent from the row layout, naming the quoted field in
    // its message. castView then throws if the found view cannot be cast to the field's declared
    // type.
    view = (android.view.View) finder.findRequiredView(source, R.id.star_dynamics_tvName, "field 'star_dynamics_tvName'");
    target.star_dynamics_tvName = finder.castView(view, R.id.star_dynamics_tvName, "field 'star_dynamics_tvName'");

    view = (android.view.View) finder.findRequiredView(source, R.id.star_dynamics_tvCollection, "field 'star_dynamics_tvCollection'");
    target.star_dynamics_tvCollection = finder.castView(view, R.id.star_dynamics_tvCollection, "field 'star_dynamics_tvCollection'");

    view = (android.view.View) finder.findRequiredView(source, R.id.star_dynamics_tvScore, "field 'star_dynamics_tvScore'");
    target.star_dynamics_tvScore = finder.castView(view, R.id.star_dynamics_tvScore, "field 'star_dynamics_tvScore'");

    view = (android.view.View) finder.findRequiredView(source, R.id.star_dynamics_ivImageUrl, "field 'star_dynamics_ivImageUrl'");
    target.star_dynamics_ivImageUrl = finder.castView(view, R.id.star_dynamics_ivImageUrl, "field 'star_dynamics_ivImageUrl'");

    view = (android.view.View) finder.findRequiredView(source, R.id.star_dynamics_ivNew_series, "field 'star_dynamics_ivNew_series'");
    target.star_dynamics_ivNew_series = finder.castView(view, R.id.star_dynamics_ivNew_series, "field 'star_dynamics_ivNew_series'");

    view = (android.view.View) finder.findRequiredView(source, R.id.star_dynamics_ll, "field 'star_dynamics_ll'");
    target.star_dynamics_ll = finder.castView(view, R.id.star_dynamics_ll, "field 'star_dynamics_ll'");

    view = (android.view.View) finder.findRequiredView(source, R.id.star_dynamics_cv, "field 'star_dynamics_cv'");
    target.star_dynamics_cv = finder.castView(view, R.id.star_dynamics_cv, "field 'star_dynamics_cv'");

  }

  @Override
  public void unbind(T target) {
    // After unbind the holder keeps no references to the row's views. Any binding after this must
    // run bind again before the fields are read.
    target.star_dynamics_tvName = null;
    target.star_dynamics_tvCollection = null;
    target.star_dynamics_tvScore = null;
    target.star_dynamics_ivImageUrl = null;
    target.star_dynamics_ivNew_series = null;
    target.star_dynamics_ll = null;
    target.star_dynamics_cv = null;
  }
}
