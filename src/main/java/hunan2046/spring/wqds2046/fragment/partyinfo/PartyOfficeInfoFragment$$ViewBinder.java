/*
 * Copies the views of an inflated layout into the twenty view fields of a PartyOfficeInfoFragment
 * and clears them again. bind looks up each id in the source, checks that it is present, and casts
 * it to the field's type before assigning it. unbind sets the same fields back to null. The fields
 * it fills are the ones the fragment's setDatas writes text into, so bind has to run before that.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * T may be PartyOfficeInfoFragment or any subclass. The binder writes the protected fields
 * directly, so it only works from the fragment's package.
 */
public class PartyOfficeInfoFragment$$ViewBinder<T extends PartyOfficeInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent from the
   * layout. castView fails the same way when the view is not of the field's type. A layout change
   * that drops or retypes one of these ids therefore shows up here at bind time rather than as a
   * null later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for every id: each pair of lines finds one view and then stores it,
    // cast, into the matching field.
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.short_name, "field 'short_name'");
    target.short_name = finder.castView(view, R.id.short_name, "field 'short_name'");
    view = finder.findRequiredView(source, R.id.business_license, "field 'business_license'");
    target.business_license = finder.castView(view, R.id.business_license, "field 'business_license'");
    view = finder.findRequiredView(source, R.id.legal_person, "field 'legal_person'");
    target.legal_person = finder.castView(view, R.id.legal_person, "field 'legal_person'");
    view = finder.findRequiredView(source, R.id.legal_person_mobile, "field 'legal_person_mobile'");
    target.legal_person_mobile = finder.castView(view, R.id.legal_person_mobile, "field 'legal_person_mobile'");
    view = finder.findRequiredView(source, R.id.idcardnum, "field 'idcardnum'");
    target.idcardnum = finder.castView(view, R.id.idcardnum, "field 'idcardnum'");
    view = finder.findRequiredView(source, R.id.permanent_address, "field 'permanent_address'");
    target.permanent_address = finder.castView(view, R.id.permanent_address, "field 'permanent_address'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.zip_code, "field 'zip_code'");
    target.zip_code = finder.castView(view, R.id.zip_code, "field 'zip_code'");
    view = finder.findRequiredView(source, R.id.account_number, "field 'account_number'");
    target.account_number = finder.castView(view, R.id.account_number, "field 'account_number'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
    target.bank_name = finder.castView(view, R.id.bank_name, "field 'bank_name'");
    view = finder.findRequiredView(source, R.id.wechat, "field 'wechat'");
    target.wechat = finder.castView(view, R.id.wechat, "field 'wechat'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
    // gvalue, dvalue, rvalue, cvalue and jvalue are bound like the text fields above. The fragment
    // later fills rvalue and jvalue as percentages and the other three as plain numbers.
    view = finder.findRequiredView(source, R.id.gvalue, "field 'gvalue'");
    target.gvalue = finder.castView(view, R.id.gvalue, "field 'gvalue'");
    view = finder.findRequiredView(source, R.id.dvalue, "field 'dvalue'");
    target.dvalue = finder.castView(view, R.id.dvalue, "field 'dvalue'");
    view = finder.findRequiredView(source, R.id.rvalue, "field 'rvalue'");
    target.rvalue = finder.castView(view, R.id.rvalue, "field 'rvalue'");
    view = finder.findRequiredView(source, R.id.cvalue, "field 'cvalue'");
    target.cvalue = finder.castView(view, R.id.cvalue, "field 'cvalue'");
    view = finder.findRequiredView(source, R.id.jvalue, "field 'jvalue'");
    target.jvalue = finder.castView(view, R.id.jvalue, "field 'jvalue'");
  }

  /**
   * Sets every field that bind filled back to null, so the fragment keeps no references to views
   * of a layout it no longer shows. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.name = null;
    target.short_name = null;
    target.business_license = null;
    target.legal_person = null;
    target.legal_person_mobile = null;
    target.idcardnum = null;
    target.permanent_address = null;
    target.address = null;
    target.zip_code = null;
    target.account_number = null;
    target.bank_name = null;
    target.wechat = null;
    target.alipay = null;
    target.gvalue = null;
    target.dvalue = null;
    target.rvalue = null;
    target.cvalue = null;
    target.jvalue = null;
  }
}
