/*
 * Copies the five row views of a SearchVideoAdapter.ViewHolder into its fields by looking each one
 * up by resource id in a given source, and sets those same fields back to null on unbind. The
 * holder's constructor reaches this code through ButterKnife.bind.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class SearchVideoAdapter$ViewHolder$$ViewBinder<T extends SearchVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with the quoted field text if the id is not
   * under source, and castView turns the found View into the field's own type, such as
   * LinearLayout, ImageView or TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Drops the holder's references to its views; bind must run again before these fields can be
   * read.
   */
  @Override public void unbind(T target) {
    target.news_dynamic_ll = null;
    target.news_dynamic_ivImage = null;
    target.news_dynamic_tvTitle = null;
    target.news_dynamic_tvPlayCount = null;
    target.news_dynamic_tvTime = null;
  }
}
