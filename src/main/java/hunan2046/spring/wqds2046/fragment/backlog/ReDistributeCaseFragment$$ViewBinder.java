/*
 * Binds the views of a case-reassignment fragment to its annotated fields and releases them again.
 * `bind` looks up each view by resource id in the given source, casts it to the field's type and
 * stores it on the target. `unbind` clears the same fields so that the target no longer holds
 * views after teardown. `bind` must run before the target touches any of these fields.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * The type bound on T lets every assignment below reach the protected view fields of
 * `ReDistributeCaseFragment`.
 */
public class ReDistributeCaseFragment$$ViewBinder<T extends ReDistributeCaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, `findRequiredView` fails when the layout lacks that id, and the quoted field name
   * is used to describe the failure. `castView` then converts the found view to the field's
   * declared type, `TextView` or `LinearLayout`.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.tv_submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'lookCase'");
    target.lookCase = finder.castView(view, R.id.tv_title_goodslist, "field 'lookCase'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerOffice, "field 'CooperationLawyerOffice'");
    target.CooperationLawyerOffice = finder.castView(view, R.id.CooperationLawyerOffice, "field 'CooperationLawyerOffice'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerOfficeaddress, "field 'CooperationLawyerOfficeaddress'");
    target.CooperationLawyerOfficeaddress = finder.castView(view, R.id.CooperationLawyerOfficeaddress, "field 'CooperationLawyerOfficeaddress'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerOfficemobile, "field 'CooperationLawyerOfficemobile'");
    target.CooperationLawyerOfficemobile = finder.castView(view, R.id.CooperationLawyerOfficemobile, "field 'CooperationLawyerOfficemobile'");
    view = finder.findRequiredView(source, R.id.CooperationLawyer, "field 'CooperationLawyer'");
    target.CooperationLawyer = finder.castView(view, R.id.CooperationLawyer, "field 'CooperationLawyer'");
    view = finder.findRequiredView(source, R.id.CooperationLawyermobile, "field 'CooperationLawyermobile'");
    target.CooperationLawyermobile = finder.castView(view, R.id.CooperationLawyermobile, "field 'CooperationLawyermobile'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerOfficePart, "field 'CooperationLawyerOfficePart'");
    target.CooperationLawyerOfficePart = finder.castView(view, R.id.CooperationLawyerOfficePart, "field 'CooperationLawyerOfficePart'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerPart, "field 'CooperationLawyerPart'");
    target.CooperationLawyerPart = finder.castView(view, R.id.CooperationLawyerPart, "field 'CooperationLawyerPart'");
  }

  /**
   * Sets exactly the eleven fields filled by `bind` to null. Any field added to `bind` must be
   * cleared here as well.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.submit = null;
    target.lookCase = null;
    target.CooperationLawyerOffice = null;
    target.CooperationLawyerOfficeaddress = null;
    target.CooperationLawyerOfficemobile = null;
    target.CooperationLawyer = null;
    target.CooperationLawyermobile = null;
    target.CooperationLawyerOfficePart = null;
    target.CooperationLawyerPart = null;
  }
}
