/*
 * Binds the edit screen's seven views by id onto the fragment's fields, and unbind clears the same
 * seven. Each lookup is required, so a layout lacking any of them fails binding. The code input
 * row and the send-code button are bound on every screen, even though the fragment only shows that
 * row for the phone field.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class RealInfoEditFragment$$ViewBinder<T extends RealInfoEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    // The view with id tv_title_goodslist is stored in mSave, which the fragment uses as its save
    // button.
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.tv_title_goodslist, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.et_edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.et_edit, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.tv_securitycode, "field 'sendCode'");
    target.sendCode = finder.castView(view, R.id.tv_securitycode, "field 'sendCode'");
    view = finder.findRequiredView(source, R.id.et_securitycode, "field 'mSecurityCode'");
    target.mSecurityCode = finder.castView(view, R.id.et_securitycode, "field 'mSecurityCode'");
    view = finder.findRequiredView(source, R.id.codepart, "field 'codepart'");
    target.codepart = finder.castView(view, R.id.codepart, "field 'codepart'");
  }

  /**
   * Clearing the fields releases the views once the fragment is unbound.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mSave = null;
    target.mEdit = null;
    target.sendCode = null;
    target.mSecurityCode = null;
    target.codepart = null;
  }
}
