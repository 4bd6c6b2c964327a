/*
 * Binds the label_tvNum text view of a LabelAdapter row to its holder field by id, requiring that
 * the view exists, and sets the field back to null on unbind.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class LabelAdapter$ViewHolder$$ViewBinder<T extends LabelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source,  R.id.label_tvNum, "field 'label_tvNum'");
    target.label_tvNum = finder.castView(view, R.id.label_tvNum, "field 'label_tvNum'");
  }

  @Override public void unbind(T target) {
    target.label_tvNum = null;
  }
}
