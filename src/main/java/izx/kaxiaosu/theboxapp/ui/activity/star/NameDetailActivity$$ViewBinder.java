/*
 * Attaches the views of NameDetailActivity's layout to its annotated fields and routes taps on the
 * detail and follow texts to its click method, while unbind clears those fields again. bind must
 * run after the layout is set on the source, since every lookup here is required.
 */
package izx.kaxiaosu.theboxapp.ui.activity.star;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;

/**
 * T is bound to NameDetailActivity, so each field assigned below and click(View) must stay
 * non-private there.
 */
public class NameDetailActivity$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity> implements ButterKnife.ViewBinder<T> {

	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is absent from the layout, and castView throws when
		// the view's type does not match the field; the quoted text names the field in those
		// errors.
		view = finder.findRequiredView(source, R.id.name_detail_ivHead, "field 'name_detail_ivHead'");
		target.name_detail_ivHead = finder.castView(view, R.id.name_detail_ivHead, "field 'name_detail_ivHead'");
		view = finder.findRequiredView(source, R.id.name_detail_ivBlur, "field 'name_detail_ivBlur'");
		target.name_detail_ivBlur = finder.castView(view, R.id.name_detail_ivBlur, "field 'name_detail_ivBlur'");
		view = finder.findRequiredView(source, R.id.name_detail_tvFans, "field 'name_detail_tvFans'");
		target.name_detail_tvFans = finder.castView(view, R.id.name_detail_tvFans, "field 'name_detail_tvFans'");
		view = finder.findRequiredView(source, R.id.name_detail_tvQualifying, "field 'name_detail_tvQualifying'");
		target.name_detail_tvQualifying = finder.castView(view, R.id.name_detail_tvQualifying, "field 'name_detail_tvQualifying'");
		view = finder.findRequiredView(source, R.id.name_detail_tvDetail, "field 'name_detail_tvDetail' and method 'click'");
		target.name_detail_tvDetail = finder.castView(view, R.id.name_detail_tvDetail, "field 'name_detail_tvDetail'");
		// DebouncingOnClickListener drops a tap that arrives before the previous tap's handling
		// has been reset, so a fast double tap reaches click once. Both listeners pass the tapped
		// view, so click can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.click(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.name_detail_tvFollow, "field 'name_detail_tvFollow' and method 'click'");
		target.name_detail_tvFollow = finder.castView(view, R.id.name_detail_tvFollow, "field 'name_detail_tvFollow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.click(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.name_detail_tab, "field 'name_detail_tab'");
		target.name_detail_tab = finder.castView(view, R.id.name_detail_tab, "field 'name_detail_tab'");
		view = finder.findRequiredView(source, R.id.name_detail_viewpager, "field 'name_detail_viewpager'");
		target.name_detail_viewpager = finder.castView(view, R.id.name_detail_viewpager, "field 'name_detail_viewpager'");
	}

	/**
	 * Only the field references are cleared; the click listeners set in bind stay attached to the
	 * views.
	 */
	@Override public void unbind(T target) {
		target.name_detail_ivHead = null;
		target.name_detail_ivBlur = null;
		target.name_detail_tvFans = null;
		target.name_detail_tvQualifying = null;
		target.name_detail_tvDetail = null;
		target.name_detail_tvFollow = null;
		target.name_detail_tab = null;
		target.name_detail_viewpager = null;
	}
}
