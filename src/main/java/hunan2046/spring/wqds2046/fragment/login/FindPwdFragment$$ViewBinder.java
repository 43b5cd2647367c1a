/*
 * Binds the five views of the password-entry layout onto FindPwdFragment's protected fields by id,
 * and clears them again. bind must run against the inflated view before the fragment touches any
 * field, and unbind nulls every field it set.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

// Generated code from Butter Knife. Do not modify!
public class FindPwdFragment$$ViewBinder<T extends FindPwdFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a missing view fails here rather than leaving a
   * null field; castView then fits the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.newPassword, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.newPassword, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.newPassword2, "field 'newPassword2'");
    target.newPassword2 = finder.castView(view, R.id.newPassword2, "field 'newPassword2'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'submit'");
    target.submit = finder.castView(view, R.id.btn_regist, "field 'submit'");
  }

  /**
   * Clears the same five fields that bind set, so the fragment holds no view references
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.newPassword = null;
    target.newPassword2 = null;
    target.submit = null;
  }
}
