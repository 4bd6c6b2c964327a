/*
 * Assigns the three view fields of a TopTenAdapter.ViewHolder from a row view and nulls them
 * again. bind finds each view by resource id, failing when one is absent, and casts it to the
 * field's type. unbind clears the same three fields so the holder drops its references to the row.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class TopTenAdapter$ViewHolder$$ViewBinder<T extends TopTenAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_ten_tvName, "field 'top_ten_tvName'");
        target.top_ten_tvName = (TextView) finder.castView(view, R.id.top_ten_tvName, "field 'top_ten_tvName'");
        view = finder.findRequiredView(source, R.id.top_ten_ivImageUrl, "field 'top_ten_ivImageUrl'");
        target.top_ten_ivImageUrl = (ImageView) finder.castView(view, R.id.top_ten_ivImageUrl, "field 'top_ten_ivImageUrl'");
        view = finder.findRequiredView(source, R.id.top_ten_ll, "field 'top_ten_ll'");
        target.top_ten_ll = (LinearLayout) finder.castView(view, R.id.top_ten_ll, "field 'top_ten_ll'");
    }

    @Override
    public void unbind(T target) {
        target.top_ten_tvName = null;
        target.top_ten_ivImageUrl = null;
        target.top_ten_ll = null;
    }
}
