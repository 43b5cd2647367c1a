/*
 * Wires a LoginFragment's twelve view fields to views in its layout, and clears them again. bind
 * looks up each view by resource id in the source with the ButterKnife finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same twelve fields back to
 * null. bind has to run before the fragment touches any of these fields, and after unbind they
 * stay null until bind runs again.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * Typed on the fragment, and in the same package, so it can assign the fragment's protected fields
 * directly.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding with the quoted field
   * description in the error instead of leaving that field null. castView then fits the view to
   * the field's type, for example the btn_back view to the RelativeLayout field mBack.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_lawyerregister, "field 'mLawyerregister'");
    target.mLawyerregister = finder.castView(view, R.id.tv_lawyerregister, "field 'mLawyerregister'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'userCheck'");
    target.userCheck = finder.castView(view, R.id.tv_check, "field 'userCheck'");
    view = finder.findRequiredView(source, R.id.forgotpwd, "field 'forgotpwd'");
    target.forgotpwd = finder.castView(view, R.id.forgotpwd, "field 'forgotpwd'");
    view = finder.findRequiredView(source, R.id.msglogin, "field 'msglogin'");
    target.msglogin = finder.castView(view, R.id.msglogin, "field 'msglogin'");
    view = finder.findRequiredView(source, R.id.tv_securitycode, "field 'securitycode'");
    target.securitycode = finder.castView(view, R.id.tv_securitycode, "field 'securitycode'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.et_username, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mPassWord'");
    target.mPassWord = finder.castView(view, R.id.et_password, "field 'mPassWord'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLogin'");
    target.mLogin = finder.castView(view, R.id.btn_login, "field 'mLogin'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.remember, "field 'mRemember'");
    target.mRemember = finder.castView(view, R.id.remember, "field 'mRemember'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.iv_check, "field 'mCheck'");
    view = finder.findRequiredView(source, R.id.wx_login, "field 'wx_login'");
    target.wx_login = finder.castView(view, R.id.wx_login, "field 'wx_login'");
  }

  /**
   * Drops every view reference this binder set, so any use of these fields after unbind and before
   * another bind meets null.
   */
  @Override public void unbind(T target) {
    target.mLawyerregister = null;
    target.userCheck = null;
    target.forgotpwd = null;
    target.msglogin = null;
    target.securitycode = null;
    target.mUserName = null;
    target.mPassWord = null;
    target.mLogin = null;
    target.mBack = null;
    target.mRemember = null;
    target.mCheck = null;
    target.wx_login = null;
  }
}
