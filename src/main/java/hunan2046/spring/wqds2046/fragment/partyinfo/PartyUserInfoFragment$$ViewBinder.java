/*
 * Copies the views of an inflated layout into the eighteen view fields of a PartyUserInfoFragment
 * and clears them again. bind finds each id in the source, checks that it exists and casts it to
 * the field's type, while unbind nulls the same fields. Where the two screens differ, the ids
 * differ from the company binder's, such as contact_address here against address there.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * T may be PartyUserInfoFragment or a subclass. The fields are protected, so the binder only works
 * from the fragment's package.
 */
public class PartyUserInfoFragment$$ViewBinder<T extends PartyUserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if the id is missing
   * from the layout. castView fails likewise if the view has another type, so layout mistakes
   * surface here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mBack's view must be castable to LinearLayout and mTitle's to TextView, the types those
    // fields are declared with.
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The quoted descriptions follow the field names exactly, including gendar, so an error
    // message points straight at the field to check.
    view = finder.findRequiredView(source, R.id.loginname, "field 'loginname'");
    target.loginname = finder.castView(view, R.id.loginname, "field 'loginname'");
    view = finder.findRequiredView(source, R.id.gendar, "field 'gendar'");
    target.gendar = finder.castView(view, R.id.gendar, "field 'gendar'");
    view = finder.findRequiredView(source, R.id.nation, "field 'nation'");
    target.nation = finder.castView(view, R.id.nation, "field 'nation'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.idcardnum, "field 'idcardnum'");
    target.idcardnum = finder.castView(view, R.id.idcardnum, "field 'idcardnum'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.wechat, "field 'wechat'");
    target.wechat = finder.castView(view, R.id.wechat, "field 'wechat'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.permanent_address, "field 'permanent_address'");
    target.permanent_address = finder.castView(view, R.id.permanent_address, "field 'permanent_address'");
    view = finder.findRequiredView(source, R.id.contact_address, "field 'contact_address'");
    target.contact_address = finder.castView(view, R.id.contact_address, "field 'contact_address'");
    view = finder.findRequiredView(source, R.id.zip_code, "field 'zip_code'");
    target.zip_code = finder.castView(view, R.id.zip_code, "field 'zip_code'");
    view = finder.findRequiredView(source, R.id.account_number, "field 'account_number'");
    target.account_number = finder.castView(view, R.id.account_number, "field 'account_number'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
    target.bank_name = finder.castView(view, R.id.bank_name, "field 'bank_name'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
  }

  /**
   * Nulls every field that bind set, so no view of a discarded layout stays reachable through the
   * fragment. Keep this list in step with bind.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.name = null;
    target.loginname = null;
    target.gendar = null;
    target.nation = null;
    target.birthday = null;
    target.idcardnum = null;
    target.mobile = null;
    target.wechat = null;
    target.email = null;
    target.qq = null;
    target.permanent_address = null;
    target.contact_address = null;
    target.zip_code = null;
    target.account_number = null;
    target.bank_name = null;
    target.alipay = null;
  }
}
