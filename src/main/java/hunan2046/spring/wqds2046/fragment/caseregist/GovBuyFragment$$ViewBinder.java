/*
 * Connects a fragment's view fields to the views in its layout and later releases them. bind looks
 * up each of fourteen IDs in the source view through the finder, casts the result to the field's
 * declared type and stores it on the target. unbind sets the same fourteen fields back to null.
 * bind must run before the fragment touches any of these fields, and after unbind they stay null
 * until the next bind.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class GovBuyFragment$$ViewBinder<T extends GovBuyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first looks up one required view, then casts it to the type of the target
   * field. The quoted string names that field, so a failed lookup or cast can report which one it
   * was. Because every view is required, a missing ID stops binding with an exception rather than
   * leaving a field null. One local is reused for every lookup, and no step depends on an earlier
   * one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.btn_next, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.notarizationDate, "field 'notarizationDate'");
    target.notarizationDate = finder.castView(view, R.id.notarizationDate, "field 'notarizationDate'");
    view = finder.findRequiredView(source, R.id.notarizationAddress, "field 'notarizationAddress'");
    target.notarizationAddress = finder.castView(view, R.id.notarizationAddress, "field 'notarizationAddress'");
    view = finder.findRequiredView(source, R.id.commissionPerson, "field 'commissionPerson'");
    target.commissionPerson = finder.castView(view, R.id.commissionPerson, "field 'commissionPerson'");
    view = finder.findRequiredView(source, R.id.notarizationOrgnization, "field 'notarizationOrgnization'");
    target.notarizationOrgnization = finder.castView(view, R.id.notarizationOrgnization, "field 'notarizationOrgnization'");
    view = finder.findRequiredView(source, R.id.notarizationSite, "field 'notarizationSite'");
    target.notarizationSite = finder.castView(view, R.id.notarizationSite, "field 'notarizationSite'");
    view = finder.findRequiredView(source, R.id.firstNotary, "field 'firstNotary'");
    target.firstNotary = finder.castView(view, R.id.firstNotary, "field 'firstNotary'");
    view = finder.findRequiredView(source, R.id.sesondNotary, "field 'sesondNotary'");
    target.sesondNotary = finder.castView(view, R.id.sesondNotary, "field 'sesondNotary'");
    view = finder.findRequiredView(source, R.id.depositoryKeeper, "field 'depositoryKeeper'");
    target.depositoryKeeper = finder.castView(view, R.id.depositoryKeeper, "field 'depositoryKeeper'");
    view = finder.findRequiredView(source, R.id.depositoryOwner, "field 'depositoryOwner'");
    target.depositoryOwner = finder.castView(view, R.id.depositoryOwner, "field 'depositoryOwner'");
    view = finder.findRequiredView(source, R.id.depositoryQuantity, "field 'depositoryQuantity'");
    target.depositoryQuantity = finder.castView(view, R.id.depositoryQuantity, "field 'depositoryQuantity'");
    view = finder.findRequiredView(source, R.id.notarizationDesc, "field 'notarizationDesc'");
    target.notarizationDesc = finder.castView(view, R.id.notarizationDesc, "field 'notarizationDesc'");
  }

  /**
   * Clears every field that bind set, so the fragment no longer holds views from a layout that has
   * been torn down. Nothing else on the target is touched.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBack = null;
    target.mNext = null;
    target.notarizationDate = null;
    target.notarizationAddress = null;
    target.commissionPerson = null;
    target.notarizationOrgnization = null;
    target.notarizationSite = null;
    target.firstNotary = null;
    target.sesondNotary = null;
    target.depositoryKeeper = null;
    target.depositoryOwner = null;
    target.depositoryQuantity = null;
    target.notarizationDesc = null;
  }
}
