/*
 * Looks up each view the check screen needs by its id in the given source, casts it to the type of
 * the target field and stores it on the fragment; unbind clears the same eight fields. bind must
 * run before the fragment touches any of these fields. Every lookup is required, so a layout
 * missing one of the ids fails binding instead of leaving a null field.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class RealInfoCheckFragment$$ViewBinder<T extends RealInfoCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.identificationCardNum, "field 'identificationCardNum'");
    target.identificationCardNum = finder.castView(view, R.id.identificationCardNum, "field 'identificationCardNum'");
    view = finder.findRequiredView(source, R.id.accountNumber, "field 'accountNumber'");
    target.accountNumber = finder.castView(view, R.id.accountNumber, "field 'accountNumber'");
    // The view with id accountName is stored in the field bankName, and the description string
    // names that field so a failed lookup reports which one it was.
    view = finder.findRequiredView(source, R.id.accountName, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.accountName, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
  }

  /**
   * Nulling each field drops the fragment's references to its views, so nothing here keeps them
   * alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.name = null;
    target.identificationCardNum = null;
    target.accountNumber = null;
    target.bankName = null;
    target.mobile = null;
    target.btn_login = null;
  }
}
