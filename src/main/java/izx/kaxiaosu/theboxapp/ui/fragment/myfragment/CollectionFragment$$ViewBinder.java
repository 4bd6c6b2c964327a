/*
 * Binds the collection screen's views into a CollectionFragment: bind looks up five required views
 * by id from the source, stores them in the fragment's fields, and sends taps on the select and
 * delete labels to the fragment's click method, while unbind clears those same fields.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.myfragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;

// Generated code from Butter Knife. Do not modify!
public class CollectionFragment$$ViewBinder<T extends izx.kaxiaosu.theboxapp.ui.fragment.myfragment.CollectionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, using the quoted description in its message, so
   * a layout lacking any of these five views fails at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_tvSelect, "field 'collection_tvSelect' and method 'click'");
    target.collection_tvSelect = finder.castView(view, R.id.collection_tvSelect, "field 'collection_tvSelect'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collection_tvDelete, "field 'collection_tvDelete' and method 'click'");
    target.collection_tvDelete = finder.castView(view, R.id.collection_tvDelete, "field 'collection_tvDelete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collection_cv, "field 'collection_cv'");
    target.collection_cv = finder.castView(view, R.id.collection_cv, "field 'collection_cv'");
    view = finder.findRequiredView(source, R.id.collection_rv, "field 'collection_rv'");
    target.collection_rv = finder.castView(view, R.id.collection_rv, "field 'collection_rv'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
  }

  /**
   * After this the five fields are null, so code that runs later must check them before use.
   */
  @Override public void unbind(T target) {
    target.collection_tvSelect = null;
    target.collection_tvDelete = null;
    target.collection_cv = null;
    target.collection_rv = null;
    target.empty_layout = null;
  }
}
