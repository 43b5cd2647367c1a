/*
 * Fills each view field of a CaseRegisterAskInfoFragment from its layout by resource id when bind
 * runs, and sets the same ten fields back to null when unbind runs, so the fragment keeps no views
 * once its layout is released. findRequiredView reports the quoted field description when an id is
 * missing from the layout, so these ids must stay in step with the fragment's @Bind fields.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class CaseRegisterAskInfoFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.caseregist.CaseRegisterAskInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up the view under source and then casts it to the field's declared
   * type. castView gets the same id and description, so a type mismatch also names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_case_type, "field 'mCaseType'");
    target.mCaseType = finder.castView(view, R.id.tv_case_type, "field 'mCaseType'");
    view = finder.findRequiredView(source, R.id.tv_asker_type, "field 'mCaseAskType'");
    target.mCaseAskType = finder.castView(view, R.id.tv_asker_type, "field 'mCaseAskType'");
    view = finder.findRequiredView(source, R.id.tv_beasker_type, "field 'mAskerType'");
    target.mAskerType = finder.castView(view, R.id.tv_beasker_type, "field 'mAskerType'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lv_askers, "field 'mItemContainer'");
    target.mItemContainer = finder.castView(view, R.id.lv_askers, "field 'mItemContainer'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.footview, "field 'mFoot'");
    target.mFoot = finder.castView(view, R.id.footview, "field 'mFoot'");
    view = finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
    target.addMore = finder.castView(view, R.id.btn_addmore, "field 'addMore'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.btn_next, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'tv_title_goodslist'");
    target.tv_title_goodslist = finder.castView(view, R.id.tv_title_goodslist, "field 'tv_title_goodslist'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mCaseType = null;
    target.mCaseAskType = null;
    target.mAskerType = null;
    target.mTitle = null;
    target.mItemContainer = null;
    target.mBack = null;
    target.mFoot = null;
    target.addMore = null;
    target.mNext = null;
    target.tv_title_goodslist = null;
  }
}
