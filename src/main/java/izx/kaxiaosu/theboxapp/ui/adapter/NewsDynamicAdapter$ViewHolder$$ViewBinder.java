/*
 * Binds the five views of a news dynamic row into a NewsDynamicAdapter.ViewHolder and clears them
 * again. bind looks up each view by its R.id in source through the finder, casts it to the type of
 * the matching field and stores it on the target; unbind sets the same five fields back to null.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class NewsDynamicAdapter$ViewHolder$$ViewBinder<T extends NewsDynamicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    // findRequiredView fails when the id is absent from source, so the layout given as source must
    // contain every one of these ids; the quoted field name identifies which one in that failure.
    view = finder.findRequiredView(source, R.id.news_dynamic_ll, "field 'news_dynamic_ll'");
    target.news_dynamic_ll = finder.castView(view, R.id.news_dynamic_ll, "field 'news_dynamic_ll'");
    view = finder.findRequiredView(source, R.id.news_dynamic_ivImage, "field 'news_dynamic_ivImage'");
    target.news_dynamic_ivImage = finder.castView(view, R.id.news_dynamic_ivImage, "field 'news_dynamic_ivImage'");
    view = finder.findRequiredView(source, R.id.news_dynamic_tvTitle, "field 'news_dynamic_tvTitle'");
    target.news_dynamic_tvTitle = finder.castView(view, R.id.news_dynamic_tvTitle, "field 'news_dynamic_tvTitle'");
    view = finder.findRequiredView(source, R.id.news_dynamic_tvPlayCount, "field 'news_dynamic_tvPlayCount'");
    target.news_dynamic_tvPlayCount = finder.castView(view, R.id.news_dynamic_tvPlayCount, "field 'news_dynamic_tvPlayCount'");
    view = finder.findRequiredView(source, R.id.news_dynamic_tvTime, "field 'news_dynamic_tvTime'");
    target.news_dynamic_tvTime = finder.castView(view, R.id.news_dynamic_tvTime, "field 'news_dynamic_tvTime'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, so the holder keeps no references to the row's
    // views.
    target.news_dynamic_ll = null;
    target.news_dynamic_ivImage = null;
    target.news_dynamic_tvTitle = null;
    target.news_dynamic_tvPlayCount = null;
    target.news_dynamic_tvTime = null;
  }
}
