/*
 * Connects AddressEditFragment to its inflated layout. bind finds each of five views by resource
 * id in source, casts it to the type of the matching field and stores it on the target. unbind
 * sets those same five fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class AddressEditFragment$$ViewBinder<T extends AddressEditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when an id is absent, so the
   * layout must hold all five ids before any field is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.tv_title_goodslist, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.et_edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.et_edit, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.et_registeradd1, "field 'contactAddressAreaText'");
    target.contactAddressAreaText = finder.castView(view, R.id.et_registeradd1, "field 'contactAddressAreaText'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mSave = null;
    target.mEdit = null;
    target.contactAddressAreaText = null;
  }
}
