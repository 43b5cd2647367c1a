/*
 * Binds ZxingFragment's 25 annotated view fields for ButterKnife. bind looks up each view in the
 * given source by resource id, casts it to the field's declared type and stores it on the target.
 * unbind sets those same fields back to null. bind must run before the fragment touches any of
 * these fields, and unbind drops the references once the views are gone so the fragment does not
 * keep a destroyed layout reachable.
 */
package hunan2046.spring.wqds2046.fragment.zxingcomplaint;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyGridView;

/**
 * T is bounded to ZxingFragment so the assignments below compile against its protected fields,
 * which also requires this binder to live in the same package as the fragment.
 */
public class ZxingFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.zxingcomplaint.ZxingFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, for the fragment the inflated root view passed to
   * ButterKnife.bind; the quoted field description is used only in the error raised when a view is
   * absent or of the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair first finds the view and then casts it, so a
    // missing id fails at the find and a mismatched widget class fails at the cast.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.ll_zxingview, "field 'mZxingView'");
    target.mZxingView = (LinearLayout) finder.castView(view, R.id.ll_zxingview, "field 'mZxingView'");
    view = finder.findRequiredView(source, R.id.tv_zxingnum, "field 'mZxingNun'");
    target.mZxingNun = (TextView) finder.castView(view, R.id.tv_zxingnum, "field 'mZxingNun'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'mBrand'");
    target.mBrand = (TextView) finder.castView(view, R.id.tv_brand, "field 'mBrand'");
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'mSpec'");
    target.mSpec = (TextView) finder.castView(view, R.id.tv_spec, "field 'mSpec'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
    target.mNext = (TextView) finder.castView(view, R.id.btn_next, "field 'mNext'");
    // antifakeDoc and protectbook are the clickable entries the fragment wires in initView;
    // binding them as required means the layout cannot leave them out without bind failing.
    view = finder.findRequiredView(source, R.id.antifakeDoc, "field 'antifakeDoc'");
    target.antifakeDoc = (TextView) finder.castView(view, R.id.antifakeDoc, "field 'antifakeDoc'");
    view = finder.findRequiredView(source, R.id.protectbook, "field 'protectbook'");
    target.protectbook = (LinearLayout) finder.castView(view, R.id.protectbook, "field 'protectbook'");
    view = finder.findRequiredView(source, R.id.topImg, "field 'topImg'");
    target.topImg = (ImageView) finder.castView(view, R.id.topImg, "field 'topImg'");
    view = finder.findRequiredView(source, R.id.bottomImg, "field 'bottomImg'");
    target.bottomImg = (ImageView) finder.castView(view, R.id.bottomImg, "field 'bottomImg'");
    view = finder.findRequiredView(source, R.id.leftImg, "field 'leftImg'");
    target.leftImg = (ImageView) finder.castView(view, R.id.leftImg, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
    target.rightImg = (ImageView) finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.frontImg, "field 'frontImg'");
    target.frontImg = (ImageView) finder.castView(view, R.id.frontImg, "field 'frontImg'");
    view = finder.findRequiredView(source, R.id.backImg, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.backImg, "field 'backImg'");
    // The company certificate photos are bound alongside the six product images and receive images
    // loaded the same way in initZxingView.
    view = finder.findRequiredView(source, R.id.qsPhoto, "field 'qsPhoto'");
    target.qsPhoto = (ImageView) finder.castView(view, R.id.qsPhoto, "field 'qsPhoto'");
    view = finder.findRequiredView(source, R.id.licensePhoto, "field 'licensePhoto'");
    target.licensePhoto = (ImageView) finder.castView(view, R.id.licensePhoto, "field 'licensePhoto'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.businessLicense, "field 'businessLicense'");
    target.businessLicense = (TextView) finder.castView(view, R.id.businessLicense, "field 'businessLicense'");
    view = finder.findRequiredView(source, R.id.legalPerson, "field 'legalPerson'");
    target.legalPerson = (TextView) finder.castView(view, R.id.legalPerson, "field 'legalPerson'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.master, "field 'master'");
    target.master = (TextView) finder.castView(view, R.id.master, "field 'master'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) finder.castView(view, R.id.phone, "field 'phone'");
    // trademarkList is cast to the app's own MyGridView, so the layout must declare that class
    // under trademarklist, not a plain GridView, or the cast fails at bind time.
    view = finder.findRequiredView(source, R.id.trademarklist, "field 'trademarkList'");
    target.trademarkList = (MyGridView) finder.castView(view, R.id.trademarklist, "field 'trademarkList'");
  }

  /**
   * Nulls exactly the fields bind assigned; a binding added to bind but not here stays referenced
   * after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mBack = null;
    target.mZxingView = null;
    target.mZxingNun = null;
    target.mName = null;
    target.mBrand = null;
    target.mSpec = null;
    target.mNext = null;
    target.antifakeDoc = null;
    target.protectbook = null;
    target.topImg = null;
    target.bottomImg = null;
    target.leftImg = null;
    target.rightImg = null;
    target.frontImg = null;
    target.backImg = null;
    target.qsPhoto = null;
    target.licensePhoto = null;
    target.name = null;
    target.businessLicense = null;
    target.legalPerson = null;
    target.address = null;
    target.master = null;
    target.phone = null;
    target.trademarkList = null;
  }
}
