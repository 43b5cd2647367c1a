/*
 * Copies view references from an inflated layout into the view fields of a
 * PartyDefandantInfoFragment, and clears them again. bind runs one find-and-cast pair per field,
 * keyed by a resource id. unbind nulls the same fifteen fields, so the two methods must list the
 * same set. A field added to the fragment with @Bind needs an entry in both.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * The type bound T lets one binder serve the fragment and any subclass, because every target field
 * is a protected member of PartyDefandantInfoFragment.
 */
public class PartyDefandantInfoFragment$$ViewBinder<T extends PartyDefandantInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind, and finder searches it for each id.
   * findRequiredView throws an exception that names the field when the id is absent, so every id
   * listed here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    // castView casts to the field's declared type and reports the field text on a mismatch; for
    // example, if btn_back_creg were a TextView, the LinearLayout cast would fail with "field
    // 'mBack'".
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'tv_title_goodslist'");
    target.tv_title_goodslist = (TextView) finder.castView(view, R.id.tv_title_goodslist, "field 'tv_title_goodslist'");
    view = finder.findRequiredView(source, R.id.defendant_name, "field 'defendant_name'");
    target.defendant_name = (TextView) finder.castView(view, R.id.defendant_name, "field 'defendant_name'");
    view = finder.findRequiredView(source, R.id.legal_person, "field 'legal_person'");
    target.legal_person = (TextView) finder.castView(view, R.id.legal_person, "field 'legal_person'");
    view = finder.findRequiredView(source, R.id.identification_card_num, "field 'identification_card_num'");
    target.identification_card_num = (TextView) finder.castView(view, R.id.identification_card_num, "field 'identification_card_num'");
    view = finder.findRequiredView(source, R.id.permanent_address, "field 'permanent_address'");
    target.permanent_address = (TextView) finder.castView(view, R.id.permanent_address, "field 'permanent_address'");
    view = finder.findRequiredView(source, R.id.corporate_address, "field 'corporate_address'");
    target.corporate_address = (TextView) finder.castView(view, R.id.corporate_address, "field 'corporate_address'");
    view = finder.findRequiredView(source, R.id.contact_phone, "field 'contact_phone'");
    target.contact_phone = (TextView) finder.castView(view, R.id.contact_phone, "field 'contact_phone'");
    view = finder.findRequiredView(source, R.id.shop_address, "field 'shop_address'");
    target.shop_address = (TextView) finder.castView(view, R.id.shop_address, "field 'shop_address'");
    view = finder.findRequiredView(source, R.id.shop_type, "field 'shop_type'");
    target.shop_type = (TextView) finder.castView(view, R.id.shop_type, "field 'shop_type'");
    view = finder.findRequiredView(source, R.id.permanent_name, "field 'permanent_name'");
    target.permanent_name = (TextView) finder.castView(view, R.id.permanent_name, "field 'permanent_name'");
    view = finder.findRequiredView(source, R.id.business_license, "field 'business_license'");
    target.business_license = (TextView) finder.castView(view, R.id.business_license, "field 'business_license'");
    view = finder.findRequiredView(source, R.id.img_shop, "field 'img_shop'");
    target.img_shop = (ImageView) finder.castView(view, R.id.img_shop, "field 'img_shop'");
    view = finder.findRequiredView(source, R.id.img_license, "field 'img_license'");
    target.img_license = (ImageView) finder.castView(view, R.id.img_license, "field 'img_license'");
  }

  /**
   * Releases every view reference so the fragment does not keep the old view tree reachable after
   * its view is torn down; it only clears fields and never touches the views themselves.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.tv_title_goodslist = null;
    target.defendant_name = null;
    target.legal_person = null;
    target.identification_card_num = null;
    target.permanent_address = null;
    target.corporate_address = null;
    target.contact_phone = null;
    target.shop_address = null;
    target.shop_type = null;
    target.permanent_name = null;
    target.business_license = null;
    target.img_shop = null;
    target.img_license = null;
  }
}
