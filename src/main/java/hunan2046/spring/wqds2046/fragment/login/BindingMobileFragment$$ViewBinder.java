/*
 * Connects the views in BindingMobileFragment's layout to its annotated fields and clears those
 * fields again. bind looks up each view ID in the given source and casts it to the field's type. A
 * missing ID or a wrong view type makes ButterKnife throw, with the quoted field name in the
 * message.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class BindingMobileFragment$$ViewBinder<T extends BindingMobileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_securitycode, "field 'sendCode'");
    target.sendCode = (TextView) finder.castView(view, R.id.tv_securitycode, "field 'sendCode'");
    view = (View) finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = (EditText) finder.castView(view, R.id.mobile, "field 'mobile'");
    view = (View) finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = (EditText) finder.castView(view, R.id.captcha, "field 'captcha'");
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
    target.mNext = (Button) finder.castView(view, R.id.btn_next, "field 'mNext'");
  }

  /**
   * Nulls all six view fields, so the fragment holds no views once its layout is gone; a later
   * access to them fails until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.sendCode = null;
    target.mobile = null;
    target.captcha = null;
    target.mNext = null;
  }
}
