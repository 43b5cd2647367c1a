/*
 * Connects the views of an inflated distribute-case layout to the matching fields of a
 * DistributeCaseFragment, and later lets go of them. bind looks up each of nineteen view ids in
 * source through the finder, casts each view to LinearLayout or TextView, and stores it on the
 * target. unbind sets those same nineteen fields back to null. bind has to run before the target
 * reads any of these fields, because until then they are all null.
 */
package hunan2046.spring.wqds2046.fragment.distributecase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class DistributeCaseFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.distributecase.DistributeCaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The quoted field
    // name is only the description used in that failure, so a layout without one of these ids
    // stops binding at that point.
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'submit'");
    target.submit = (TextView) finder.castView(view, R.id.tv_submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'lookCase'");
    target.lookCase = (TextView) finder.castView(view, R.id.tv_title_goodslist, "field 'lookCase'");
    view = finder.findRequiredView(source, R.id.authorizedLawyerOffice, "field 'authorizedLawyerOffice'");
    target.authorizedLawyerOffice = (TextView) finder.castView(view, R.id.authorizedLawyerOffice, "field 'authorizedLawyerOffice'");
    view = finder.findRequiredView(source, R.id.authorizedLawyerOfficeaddress, "field 'authorizedLawyerOfficeaddress'");
    target.authorizedLawyerOfficeaddress = (TextView) finder.castView(view, R.id.authorizedLawyerOfficeaddress, "field 'authorizedLawyerOfficeaddress'");
    view = finder.findRequiredView(source, R.id.authorizedLawyerOfficemobile, "field 'authorizedLawyerOfficemobile'");
    target.authorizedLawyerOfficemobile = (TextView) finder.castView(view, R.id.authorizedLawyerOfficemobile, "field 'authorizedLawyerOfficemobile'");
    view = finder.findRequiredView(source, R.id.authorizedLawyer, "field 'authorizedLawyer'");
    target.authorizedLawyer = (TextView) finder.castView(view, R.id.authorizedLawyer, "field 'authorizedLawyer'");
    view = finder.findRequiredView(source, R.id.authorizedLawyermobile, "field 'authorizedLawyermobile'");
    target.authorizedLawyermobile = (TextView) finder.castView(view, R.id.authorizedLawyermobile, "field 'authorizedLawyermobile'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerOffice, "field 'CooperationLawyerOffice'");
    target.CooperationLawyerOffice = (TextView) finder.castView(view, R.id.CooperationLawyerOffice, "field 'CooperationLawyerOffice'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerOfficeaddress, "field 'CooperationLawyerOfficeaddress'");
    target.CooperationLawyerOfficeaddress = (TextView) finder.castView(view, R.id.CooperationLawyerOfficeaddress, "field 'CooperationLawyerOfficeaddress'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerOfficemobile, "field 'CooperationLawyerOfficemobile'");
    target.CooperationLawyerOfficemobile = (TextView) finder.castView(view, R.id.CooperationLawyerOfficemobile, "field 'CooperationLawyerOfficemobile'");
    view = finder.findRequiredView(source, R.id.CooperationLawyer, "field 'CooperationLawyer'");
    target.CooperationLawyer = (TextView) finder.castView(view, R.id.CooperationLawyer, "field 'CooperationLawyer'");
    view = finder.findRequiredView(source, R.id.CooperationLawyermobile, "field 'CooperationLawyermobile'");
    target.CooperationLawyermobile = (TextView) finder.castView(view, R.id.CooperationLawyermobile, "field 'CooperationLawyermobile'");
    // et_desc is cast to TextView even though the fragment attaches a text watcher to it. An
    // EditText in the layout still passes this cast, since EditText extends TextView.
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = (TextView) finder.castView(view, R.id.et_desc, "field 'et_desc'");
    // The four Part containers are cast to LinearLayout. If the layout changes their widget type,
    // the cast here fails.
    view = finder.findRequiredView(source, R.id.authorizedLawyerOfficePart, "field 'authorizedLawyerOfficePart'");
    target.authorizedLawyerOfficePart = (LinearLayout) finder.castView(view, R.id.authorizedLawyerOfficePart, "field 'authorizedLawyerOfficePart'");
    view = finder.findRequiredView(source, R.id.authorizedLawyerPart, "field 'authorizedLawyerPart'");
    target.authorizedLawyerPart = (LinearLayout) finder.castView(view, R.id.authorizedLawyerPart, "field 'authorizedLawyerPart'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerOfficePart, "field 'CooperationLawyerOfficePart'");
    target.CooperationLawyerOfficePart = (LinearLayout) finder.castView(view, R.id.CooperationLawyerOfficePart, "field 'CooperationLawyerOfficePart'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerPart, "field 'CooperationLawyerPart'");
    target.CooperationLawyerPart = (LinearLayout) finder.castView(view, R.id.CooperationLawyerPart, "field 'CooperationLawyerPart'");
  }

  /**
   * Clears exactly the fields that bind set, so the target keeps no reference to these views once
   * this runs. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.submit = null;
    target.lookCase = null;
    target.authorizedLawyerOffice = null;
    target.authorizedLawyerOfficeaddress = null;
    target.authorizedLawyerOfficemobile = null;
    target.authorizedLawyer = null;
    target.authorizedLawyermobile = null;
    target.CooperationLawyerOffice = null;
    target.CooperationLawyerOfficeaddress = null;
    target.CooperationLawyerOfficemobile = null;
    target.CooperationLawyer = null;
    target.CooperationLawyermobile = null;
    target.et_desc = null;
    target.authorizedLawyerOfficePart = null;
    target.authorizedLawyerPart = null;
    target.CooperationLawyerOfficePart = null;
    target.CooperationLawyerPart = null;
  }
}
