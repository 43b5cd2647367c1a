/*
 * Connects each view in the form layout to its matching field on TrustTestBookFragment, and later
 * releases those references. bind looks up every id from source, so a missing view fails at that
 * point and the quoted field name goes into the error. unbind clears the same eleven fields, so
 * the fragment stops holding the views.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class TrustTestBookFragment$$ViewBinder<T extends TrustTestBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so after bind the
    // fields are never null. castView then converts the view to the field's declared type, a
    // TextView here.
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    // mBack and mSelector are LinearLayouts in the fragment, not buttons, and the cast follows the
    // field type.
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.entrustDate, "field 'entrustDate'");
    target.entrustDate = finder.castView(view, R.id.entrustDate, "field 'entrustDate'");
    view = finder.findRequiredView(source, R.id.entrustUnit, "field 'entrustUnit'");
    target.entrustUnit = finder.castView(view, R.id.entrustUnit, "field 'entrustUnit'");
    view = finder.findRequiredView(source, R.id.sendFrom, "field 'sendFrom'");
    target.sendFrom = finder.castView(view, R.id.sendFrom, "field 'sendFrom'");
    view = finder.findRequiredView(source, R.id.identificationCardNum, "field 'identificationCardNum'");
    target.identificationCardNum = finder.castView(view, R.id.identificationCardNum, "field 'identificationCardNum'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.lawExecutor, "field 'lawExecutor'");
    target.lawExecutor = finder.castView(view, R.id.lawExecutor, "field 'lawExecutor'");
    view = finder.findRequiredView(source, R.id.itemDesc, "field 'itemDesc'");
    target.itemDesc = finder.castView(view, R.id.itemDesc, "field 'itemDesc'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be released once the fragment's view is gone. Any access
    // to these fields after this point sees null.
    target.mTitle = null;
    target.mBack = null;
    target.mSelector = null;
    target.btn1 = null;
    target.entrustDate = null;
    target.entrustUnit = null;
    target.sendFrom = null;
    target.identificationCardNum = null;
    target.mobile = null;
    target.lawExecutor = null;
    target.itemDesc = null;
  }
}
