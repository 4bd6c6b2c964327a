/*
 * Generated ButterKnife binder for the star row holder, found by this class name when the holder
 * calls ButterKnife.bind. bind locates each of the six required views by resource id and casts it
 * into the matching holder field. unbind sets all six fields back to null so the holder no longer
 * references the row's views.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import izx.kaxiaosu.theboxapp.R;

public class StarAllViewAdapter$ViewHolder$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.adapter.StarAllViewAdapter.ViewHolder>
        implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    // findRequiredView throws when the id is missing from the row layout, naming the quoted field.
    // castView throws when the view does not match the field's type.
    view = (android.view.View) finder.findRequiredView(source, R.id.all_star_ll, "field 'all_star_ll'");
    target.all_star_ll = finder.castView(view, R.id.all_star_ll, "field 'all_star_ll'");

    view = (android.view.View) finder.findRequiredView(source, R.id.all_star_ivAvatar, "field 'all_star_ivAvatar'");
    target.all_star_ivAvatar = finder.castView(view, R.id.all_star_ivAvatar, "field 'all_star_ivAvatar'");

    view = (android.view.View) finder.findRequiredView(source, R.id.all_star_tvNickName, "field 'all_star_tvNickName'");
    target.all_star_tvNickName = finder.castView(view, R.id.all_star_tvNickName, "field 'all_star_tvNickName'");

    view = (android.view.View) finder.findRequiredView(source, R.id.all_star_tvSummary, "field 'all_star_tvSummary'");
    target.all_star_tvSummary = finder.castView(view, R.id.all_star_tvSummary, "field 'all_star_tvSummary'");

    view = (android.view.View) finder.findRequiredView(source, R.id.all_star_tvPosition, "field 'all_star_tvPosition'");
    target.all_star_tvPosition = finder.castView(view, R.id.all_star_tvPosition, "field 'all_star_tvPosition'");

    view = (android.view.View) finder.findRequiredView(source, R.id.all_star_tvFollow, "field 'all_star_tvFollow'");
    target.all_star_tvFollow = finder.castView(view, R.id.all_star_tvFollow, "field 'all_star_tvFollow'");

  }

  @Override
  public void unbind(T target) {
    target.all_star_ll = null;
    target.all_star_ivAvatar = null;
    target.all_star_tvNickName = null;
    target.all_star_tvSummary = null;
    target.all_star_tvPosition = null;
    target.all_star_tvFollow = null;
  }
}
