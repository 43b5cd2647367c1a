/*
 * Connects the ten view fields of a CostRegistFragment to their views by resource id, and later
 * clears them. bind looks up each view in the source and casts it to the field's declared type.
 * unbind sets every field that bind assigned back to null, so the fragment keeps no view
 * references after unbinding.
 */
package hunan2046.spring.wqds2046.fragment.costregist;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class CostRegistFragment$$ViewBinder<T extends CostRegistFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the source,
   * so every id listed here must exist in the bound layout. castView then converts the found view
   * to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
    target.addMore = finder.castView(view, R.id.btn_addmore, "field 'addMore'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.tv_2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.lv_costform, "field 'mCostFormContainer'");
    target.mCostFormContainer = finder.castView(view, R.id.lv_costform, "field 'mCostFormContainer'");
    view = finder.findRequiredView(source, R.id.gv_annex, "field 'mGvAnnex'");
    target.mGvAnnex = finder.castView(view, R.id.gv_annex, "field 'mGvAnnex'");
    view = finder.findRequiredView(source, R.id.tv_annex, "field 'mAnnex'");
    target.mAnnex = finder.castView(view, R.id.tv_annex, "field 'mAnnex'");
    view = finder.findRequiredView(source, R.id.attachmentTips, "field 'attachmentTips'");
    target.attachmentTips = finder.castView(view, R.id.attachmentTips, "field 'attachmentTips'");
  }

  /**
   * Clears the same ten fields that bind assigns, in the same order. A field added to bind must
   * also be nulled here.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.addMore = null;
    target.mSelector = null;
    target.btn1 = null;
    target.btn2 = null;
    target.mBack = null;
    target.mCostFormContainer = null;
    target.mGvAnnex = null;
    target.mAnnex = null;
    target.attachmentTips = null;
  }
}
