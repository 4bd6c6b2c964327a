/*
 * Binds the tvTest text view and ivImage image view of a TestAdapter row into its ViewHolder
 * through the ButterKnife Finder, reporting the quoted field name when a view is missing or of
 * another type. unbind nulls both fields again.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class TestAdapter$ViewHolder$$ViewBinder<T extends TestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTest, "field 'tvTest'");
        target.tvTest = finder.castView(view, R.id.tvTest, "field 'tvTest'");
        view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    }

    @Override public void unbind(T target) {
        target.tvTest = null;
        target.ivImage = null;
    }
}
