/*
 * Binds three fields of UserDetailActivity and sends clicks from four views to its click method.
 * Each field is found as a required view and cast to its declared type. Each click view gets a
 * DebouncingOnClickListener, which ButterKnife uses to drop a click that arrives right after
 * another, so a quick double tap reaches click only once. unbind clears only the three fields; the
 * click listeners stay on their views.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import izx.kaxiaosu.theboxapp.R;

public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_ivAvatar, "field 'user_ivAvatar'");
    target.user_ivAvatar = finder.castView(view, R.id.user_ivAvatar, "field 'user_ivAvatar'");
    // The field user_ivuser_tvNameAvatar is filled from the user_tvName id; the quoted text only
    // names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.user_tvName, "field 'user_ivuser_tvNameAvatar'");
    target.user_ivuser_tvNameAvatar = finder.castView(view, R.id.user_tvName, "field 'user_ivuser_tvNameAvatar'");
    view = finder.findRequiredView(source, R.id.user_tvContent, "field 'user_tvContent'");
    target.user_tvContent = finder.castView(view, R.id.user_tvContent, "field 'user_tvContent'");
    // The quoted text names the bound method in the error raised when this view is missing. All
    // four click views call the same click method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.user_llDetail, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_tvContact_Customer_Service, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_tvAbout_us, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_tvInfringement_complaint, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are set to null here.
    target.user_ivAvatar = null;
    target.user_ivuser_tvNameAvatar = null;
    target.user_tvContent = null;
  }
}
