/*
 * Connects the nine annotated view fields of OrgMapFragment to views in its inflated layout, and
 * clears them again. ButterKnife calls bind with the fragment and its root view, then later calls
 * unbind. Each field is looked up by the same id its @Bind annotation names. The quoted
 * description is what the error message uses if a required view is missing.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.orglist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class OrgMapFragment$$ViewBinder<T extends OrgMapFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and then cast to the field's type before it is assigned. The lookup
   * is required, so a layout without one of these ids makes binding fail with an error naming that
   * field, rather than leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'back'");
    target.back = finder.castView(view, R.id.tv_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rg_caseprogress, "field 'mPageSelector'");
    target.mPageSelector = finder.castView(view, R.id.rg_caseprogress, "field 'mPageSelector'");
    view = finder.findRequiredView(source, R.id.rg_select, "field 'mTypeSelect'");
    target.mTypeSelect = finder.castView(view, R.id.rg_select, "field 'mTypeSelect'");
    view = finder.findRequiredView(source, R.id.tv_countname, "field 'countName'");
    target.countName = finder.castView(view, R.id.tv_countname, "field 'countName'");
    view = finder.findRequiredView(source, R.id.tv_casecount, "field 'countNum'");
    target.countNum = finder.castView(view, R.id.tv_casecount, "field 'countNum'");
    view = finder.findRequiredView(source, R.id.tv_danwei, "field 'danwei'");
    target.danwei = finder.castView(view, R.id.tv_danwei, "field 'danwei'");
    view = finder.findRequiredView(source, R.id.lv_arealist, "field 'mAreaList'");
    target.mAreaList = finder.castView(view, R.id.lv_arealist, "field 'mAreaList'");
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment no longer holds views after its layout
   * is destroyed.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.back = null;
    target.mTitle = null;
    target.mPageSelector = null;
    target.mTypeSelect = null;
    target.countName = null;
    target.countNum = null;
    target.danwei = null;
    target.mAreaList = null;
  }
}
