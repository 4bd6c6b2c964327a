/*
 * Looks up each view of the series detail screen by its layout id and stores it in the matching
 * field of StarDynamicsListDetailActivity. It also wires the first-episode and download views to
 * the activity's click method. bind has to run once the views exist in source, since every lookup
 * is required. unbind later clears the same thirteen fields.
 */
package izx.kaxiaosu.theboxapp.ui.activity.star;

import android.view.View;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

/**
 * The bound T lets the same binder fill any StarDynamicsListDetailActivity subtype, since it only
 * touches fields declared there.
 */
public class StarDynamicsListDetailActivity$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; its value only matters between a find and the cast or
    // listener that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_ivLogo, "field 'star_dynamics_list_detail_ivLogo'");
    target.star_dynamics_list_detail_ivLogo = finder.castView(view, R.id.star_dynamics_list_detail_ivLogo, "field 'star_dynamics_list_detail_ivLogo'");
    view = finder.findRequiredView(source, R.id.star_dynamics_ivNew_series, "field 'star_dynamics_ivNew_series'");
    target.star_dynamics_ivNew_series = finder.castView(view, R.id.star_dynamics_ivNew_series, "field 'star_dynamics_ivNew_series'");
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_ivBlur, "field 'star_dynamics_list_detail_ivBlur'");
    target.star_dynamics_list_detail_ivBlur = finder.castView(view, R.id.star_dynamics_list_detail_ivBlur, "field 'star_dynamics_list_detail_ivBlur'");
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_tvPlay, "field 'star_dynamics_list_detail_tvPlay'");
    target.star_dynamics_list_detail_tvPlay = finder.castView(view, R.id.star_dynamics_list_detail_tvPlay, "field 'star_dynamics_list_detail_tvPlay'");
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_tvScorce, "field 'star_dynamics_list_detail_tvScorce'");
    target.star_dynamics_list_detail_tvScorce = finder.castView(view, R.id.star_dynamics_list_detail_tvScorce, "field 'star_dynamics_list_detail_tvScorce'");
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_sbScorce, "field 'star_dynamics_list_detail_sbScorce'");
    target.star_dynamics_list_detail_sbScorce = finder.castView(view, R.id.star_dynamics_list_detail_sbScorce, "field 'star_dynamics_list_detail_sbScorce'");
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_tvState, "field 'star_dynamics_list_detail_tvState'");
    target.star_dynamics_list_detail_tvState = finder.castView(view, R.id.star_dynamics_list_detail_tvState, "field 'star_dynamics_list_detail_tvState'");
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_tvSource, "field 'star_dynamics_list_detail_tvSource'");
    target.star_dynamics_list_detail_tvSource = finder.castView(view, R.id.star_dynamics_list_detail_tvSource, "field 'star_dynamics_list_detail_tvSource'");
    // The description names both the field and the click method, because this view gets a listener
    // as well as a field.
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_tvFirst_episode, "field 'star_dynamics_list_detail_tvFirst_episode' and method 'click'");
    target.star_dynamics_list_detail_tvFirst_episode = finder.castView(view, R.id.star_dynamics_list_detail_tvFirst_episode, "field 'star_dynamics_list_detail_tvFirst_episode'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has moved
    // past the current one, so a fast double tap reaches click only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Both clickable views forward to the same target method, which tells them apart by view
          // id.
          target.click(p0);
        }
      });
    // Download entry, bound the same way as the first-episode view: a field plus a debounced
    // listener calling click.
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_tvDownload, "field 'star_dynamics_list_detail_tvDownload' and method 'click'");
    target.star_dynamics_list_detail_tvDownload = finder.castView(view, R.id.star_dynamics_list_detail_tvDownload, "field 'star_dynamics_list_detail_tvDownload'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_tab, "field 'star_dynamics_list_detail_tab'");
    target.star_dynamics_list_detail_tab = finder.castView(view, R.id.star_dynamics_list_detail_tab, "field 'star_dynamics_list_detail_tab'");
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_viewpager, "field 'star_dynamics_list_detail_viewpager'");
    target.star_dynamics_list_detail_viewpager = finder.castView(view, R.id.star_dynamics_list_detail_viewpager, "field 'star_dynamics_list_detail_viewpager'");
    view = finder.findRequiredView(source, R.id.star_dynamics_list_detail_cl, "field 'star_dynamics_list_detail_cl'");
    target.star_dynamics_list_detail_cl = finder.castView(view, R.id.star_dynamics_list_detail_cl, "field 'star_dynamics_list_detail_cl'");
  }

  @Override
  public void unbind(T target) {
    target.star_dynamics_list_detail_ivLogo = null;
    target.star_dynamics_ivNew_series = null;
    target.star_dynamics_list_detail_ivBlur = null;
    target.star_dynamics_list_detail_tvPlay = null;
    target.star_dynamics_list_detail_tvScorce = null;
    target.star_dynamics_list_detail_sbScorce = null;
    target.star_dynamics_list_detail_tvState = null;
    target.star_dynamics_list_detail_tvSource = null;
    target.star_dynamics_list_detail_tvFirst_episode = null;
    target.star_dynamics_list_detail_tvDownload = null;
    target.star_dynamics_list_detail_tab = null;
    target.star_dynamics_list_detail_viewpager = null;
    target.star_dynamics_list_detail_cl = null;
  }
}
