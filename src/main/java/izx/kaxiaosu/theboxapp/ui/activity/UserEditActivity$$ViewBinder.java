/*
 * Connects UserEditActivity's layout to its fields with ButterKnife. bind looks up five views by
 * id in source and stores them in the target's fields, then attaches a debounced listener to the
 * save button that forwards taps to target.click. unbind clears those five fields.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;

public class UserEditActivity$$ViewBinder<T extends UserEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and this description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.user_edit_phone, "field 'user_edit_phone'");
    target.user_edit_phone = finder.castView(view, R.id.user_edit_phone, "field 'user_edit_phone'");
    view = finder.findRequiredView(source, R.id.user_edit_nickname, "field 'user_edit_nickname'");
    target.user_edit_nickname = finder.castView(view, R.id.user_edit_nickname, "field 'user_edit_nickname'");
    view = finder.findRequiredView(source, R.id.user_edit_wx, "field 'user_edit_wx'");
    target.user_edit_wx = finder.castView(view, R.id.user_edit_wx, "field 'user_edit_wx'");
    view = finder.findRequiredView(source, R.id.user_edit_qq, "field 'user_edit_qq'");
    target.user_edit_qq = finder.castView(view, R.id.user_edit_qq, "field 'user_edit_qq'");
    view = finder.findRequiredView(source, R.id.user_edit_eamil, "field 'user_edit_eamil'");
    target.user_edit_eamil = finder.castView(view, R.id.user_edit_eamil, "field 'user_edit_eamil'");
    // The save button is wired only for clicks, so no field holds it and unbind leaves its
    // listener in place.
    view = finder.findRequiredView(source, R.id.title_tvRightSave, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.user_edit_phone = null;
    target.user_edit_nickname = null;
    target.user_edit_wx = null;
    target.user_edit_qq = null;
    target.user_edit_eamil = null;
  }
}
