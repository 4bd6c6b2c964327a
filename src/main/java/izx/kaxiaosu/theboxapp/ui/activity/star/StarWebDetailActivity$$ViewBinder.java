/*
 * Binds the single WebView of StarWebDetailActivity by id into its star_web_detail_wv field,
 * failing if the view is missing, and sets that field to null on unbind.
 */
package izx.kaxiaosu.theboxapp.ui.activity.star;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class StarWebDetailActivity$$ViewBinder<T extends StarWebDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.star_web_detail_wv, "field 'star_web_detail_wv'");
    target.star_web_detail_wv = finder.castView(view, R.id.star_web_detail_wv, "field 'star_web_detail_wv'");
  }

  @Override public void unbind(T target) {
    target.star_web_detail_wv = null;
  }
}
