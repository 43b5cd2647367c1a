/*
 * Connects EditFragment to its inflated layout. bind finds the back button, title, save label and
 * edit box by resource id, casts each to its field's type and stores it. unbind clears all four.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class EditFragment$$ViewBinder<T extends EditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails with the quoted field name at the first id missing from source, before any later field
   * is set.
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
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mSave = null;
    target.mEdit = null;
  }
}
