/*
 * Binds the WebView with id shopping_wv to ShoppingFragment.shopping_wv and clears that field
 * again on unbind; binding fails if the layout lacks that id.
 */
package izx.kaxiaosu.theboxapp.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class ShoppingFragment$$ViewBinder<T extends ShoppingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopping_wv, "field 'shopping_wv'");
    target.shopping_wv = finder.castView(view, R.id.shopping_wv, "field 'shopping_wv'");
  }

  @Override
  public void unbind(T target) {
    target.shopping_wv = null;
  }
}
