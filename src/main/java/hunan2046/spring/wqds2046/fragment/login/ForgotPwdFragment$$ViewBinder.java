/*
 * Binds the six views of the phone-and-captcha layout onto ForgotPwdFragment's fields by id, and
 * nulls them on unbind. The back button, title and next button use the same ids as the password
 * layout's binder (btn_back_creg, tv_title_creg, btn_regist), so each id resolves to a different
 * field in each fragment.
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
public class ForgotPwdFragment$$ViewBinder<T extends ForgotPwdFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all six ids, including tv_securitycode
   * for the send-code text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = finder.castView(view, R.id.captcha, "field 'captcha'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'next'");
    target.next = finder.castView(view, R.id.btn_regist, "field 'next'");
    view = finder.findRequiredView(source, R.id.tv_securitycode, "field 'sendCode'");
    target.sendCode = finder.castView(view, R.id.tv_securitycode, "field 'sendCode'");
  }

  /**
   * Nulls each bound field so no view is kept by the fragment after unbinding.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mobile = null;
    target.captcha = null;
    target.next = null;
    target.sendCode = null;
  }
}
