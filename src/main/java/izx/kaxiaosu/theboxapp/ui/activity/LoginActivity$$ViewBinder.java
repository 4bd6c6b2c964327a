/*
 * Copies the WebView with id shopping_wv from the inflated layout into LoginActivity's shopping_wv
 * field when bound, failing with the quoted field description if the view is absent, and sets that
 * field back to null on unbind.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class LoginActivity$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopping_wv, "field 'shopping_wv'");
    target.shopping_wv = finder.castView(view, R.id.shopping_wv, "field 'shopping_wv'");
  }

  @Override public void unbind(T target) {
    target.shopping_wv = null;
  }
}
