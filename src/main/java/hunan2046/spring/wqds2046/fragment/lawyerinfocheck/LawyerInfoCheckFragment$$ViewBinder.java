/*
 * Connects the lawyer review screen's views to the fragment's fields. bind looks up each view by
 * resource id in the source, casts it to the field's declared type and stores it on the target,
 * and unbind sets the same eighteen fields back to null. bind must run before the fragment reads
 * any of these fields, and the two methods mirror each other, so a field added to one needs its
 * matching line in the other.
 */
package hunan2046.spring.wqds2046.fragment.lawyerinfocheck;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * Binder for LawyerInfoCheckFragment and its subclasses; it writes straight into the target's
 * protected fields, so it must stay in the same package as the fragment.
 */
public class LawyerInfoCheckFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.lawyerinfocheck.LawyerInfoCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One reusable holder: each lookup overwrites it before the matching cast reads it.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextView) finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = (TextView) finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.areaName, "field 'areaName'");
    target.areaName = (TextView) finder.castView(view, R.id.areaName, "field 'areaName'");
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = (TextView) finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.practisingCertificate, "field 'practisingCertificate'");
    target.practisingCertificate = (TextView) finder.castView(view, R.id.practisingCertificate, "field 'practisingCertificate'");
    view = finder.findRequiredView(source, R.id.referees, "field 'referees'");
    target.referees = (TextView) finder.castView(view, R.id.referees, "field 'referees'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerCompany, "field 'CooperationLawyerCompany'");
    target.CooperationLawyerCompany = (TextView) finder.castView(view, R.id.CooperationLawyerCompany, "field 'CooperationLawyerCompany'");
    view = finder.findRequiredView(source, R.id.CooperationLawyerOffice, "field 'CooperationLawyerOffice'");
    target.CooperationLawyerOffice = (TextView) finder.castView(view, R.id.CooperationLawyerOffice, "field 'CooperationLawyerOffice'");
    // The layout id et_desc is stored in the field remarks, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.et_desc, "field 'remarks'");
    target.remarks = (EditText) finder.castView(view, R.id.et_desc, "field 'remarks'");
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btn_yes'");
    target.btn_yes = (Button) finder.castView(view, R.id.btn_yes, "field 'btn_yes'");
    view = finder.findRequiredView(source, R.id.btn_no, "field 'btn_no'");
    target.btn_no = (Button) finder.castView(view, R.id.btn_no, "field 'btn_no'");
    view = finder.findRequiredView(source, R.id.pcImg, "field 'pcImg'");
    target.pcImg = (ImageView) finder.castView(view, R.id.pcImg, "field 'pcImg'");
    view = finder.findRequiredView(source, R.id.pcImg2, "field 'pcImg2'");
    target.pcImg2 = (ImageView) finder.castView(view, R.id.pcImg2, "field 'pcImg2'");
    // pcImg2part is the container around the optional second certificate image, so the fragment
    // can hide both together.
    view = finder.findRequiredView(source, R.id.pcImg2part, "field 'pcImg2part'");
    target.pcImg2part = (LinearLayout) finder.castView(view, R.id.pcImg2part, "field 'pcImg2part'");
    view = finder.findRequiredView(source, R.id.bigheadImg, "field 'bigheadImg'");
    target.bigheadImg = (ImageView) finder.castView(view, R.id.bigheadImg, "field 'bigheadImg'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.state = null;
    target.name = null;
    target.mobile = null;
    target.areaName = null;
    target.companyName = null;
    target.practisingCertificate = null;
    target.referees = null;
    target.CooperationLawyerCompany = null;
    target.CooperationLawyerOffice = null;
    target.remarks = null;
    target.btn_yes = null;
    target.btn_no = null;
    target.pcImg = null;
    target.pcImg2 = null;
    target.pcImg2part = null;
    target.bigheadImg = null;
  }
}
