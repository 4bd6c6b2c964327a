/*
 * Wires eight views of the KoreanFragment layout into the fragment's fields and clears them again.
 * bind looks each view up by resource id in source and casts it to its field's type. unbind sets
 * the same eight fields back to null, so both methods must list the same fields.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.rollviewpager.RollPagerView;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.MyNestedScrollView;

/**
 * The bound T lets the binder assign the fragment's package-private fields directly, which needs
 * it to sit in KoreanFragment's package.
 */
public class KoreanFragment$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.KoreanFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from source, so
        // a layout missing any of these views fails at bind time rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.korean_tv_Top_10, "field 'korean_tv_Top_10'");
        // castView converts to the declared type of the target field, so a layout element of
        // another type than the field fails here.
        target.korean_tv_Top_10 = finder.castView(view, R.id.korean_tv_Top_10, "field 'korean_tv_Top_10'");
        view = finder.findRequiredView(source, R.id.korean_rv_Top_10, "field 'korean_rv_Top_10'");
        target.korean_rv_Top_10 = finder.castView(view, R.id.korean_rv_Top_10, "field 'korean_rv_Top_10'");
        view = finder.findRequiredView(source, R.id.korean_ll_dynamics, "field 'korean_ll_dynamics'");
        target.korean_ll_dynamics = finder.castView(view, R.id.korean_ll_dynamics, "field 'korean_ll_dynamics'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
        target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
        target.swipe_refresh_layout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
        view = finder.findRequiredView(source, R.id.korean_nsv, "field 'korean_nsv'");
        target.korean_nsv = finder.castView(view, R.id.korean_nsv, "field 'korean_nsv'");
        view = finder.findRequiredView(source, R.id.korean_ll_top, "field 'korean_ll_top'");
        target.korean_ll_top = finder.castView(view, R.id.korean_ll_top, "field 'korean_ll_top'");
        view = finder.findRequiredView(source, R.id.korean_rpv, "field 'korean_rpv'");
        target.korean_rpv = finder.castView(view, R.id.korean_rpv, "field 'korean_rpv'");
    }

    @Override
    public void unbind(T target) {
        // Drops every reference to the bound views so the fragment no longer holds the old view
        // hierarchy; later code must null-check these fields.
        target.korean_tv_Top_10 = null;
        target.korean_rv_Top_10 = null;
        target.korean_ll_dynamics = null;
        target.empty_layout = null;
        target.swipe_refresh_layout = null;
        target.korean_nsv = null;
        target.korean_ll_top = null;
        target.korean_rpv = null;
    }
}
