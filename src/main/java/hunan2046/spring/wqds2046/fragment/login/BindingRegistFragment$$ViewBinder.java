/*
 * Connects BindingRegistFragment's nine annotated view fields to their views and clears them
 * again. bind finds each ID in the source and casts it to the field's declared type. A missing ID
 * or a mismatched type makes ButterKnife throw, naming the field in the message, so layout
 * fragment_bindingregist must contain every ID listed here with a compatible view class.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class BindingRegistFragment$$ViewBinder<T extends BindingRegistFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups does not matter, because each view is found by its own ID and
   * assigned straight to its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.et_password, "field 'mPassWord'");
    target.mPassWord = (EditText) finder.castView(view, R.id.et_password, "field 'mPassWord'");
    view = (View) finder.findRequiredView(source, R.id.et_passwordcheck, "field 'mPassWordCheck'");
    target.mPassWordCheck = (EditText) finder.castView(view, R.id.et_passwordcheck, "field 'mPassWordCheck'");
    view = (View) finder.findRequiredView(source, R.id.btn_regist, "field 'regist'");
    target.regist = (Button) finder.castView(view, R.id.btn_regist, "field 'regist'");
    view = (View) finder.findRequiredView(source, R.id.tv_back2login, "field 'backToLogin'");
    target.backToLogin = (TextView) finder.castView(view, R.id.tv_back2login, "field 'backToLogin'");
    view = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
    target.tv_register = (TextView) finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view = (View) finder.findRequiredView(source, R.id.iv_check, "field 'mCheck'");
    target.mCheck = (ImageView) finder.castView(view, R.id.iv_check, "field 'mCheck'");
    view = (View) finder.findRequiredView(source, R.id.remember, "field 'mRemember'");
    target.mRemember = (LinearLayout) finder.castView(view, R.id.remember, "field 'mRemember'");
  }

  /**
   * Sets all nine view fields back to null, so no views are kept after the layout is torn down;
   * touching them again needs a new bind.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mPassWord = null;
    target.mPassWordCheck = null;
    target.regist = null;
    target.backToLogin = null;
    target.tv_register = null;
    target.mCheck = null;
    target.mRemember = null;
  }
}
