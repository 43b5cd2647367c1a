/*
 * Copies nine views from the fragment's layout into CaseListFragment's protected fields, and
 * clears them again. bind looks up each id in the given source with findRequiredView, which fails
 * with the quoted field description when the id is missing. castView then converts the view to the
 * field's declared type, such as RadioButton or EditText. unbind sets the same fields to null so
 * the fragment stops holding the views.
 */
package hunan2046.spring.wqds2046.fragment.casecheck;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * Bindings for {@link hunan2046.spring.wqds2046.fragment.casecheck.CaseListFragment}
 */
public class CaseListFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.casecheck.CaseListFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before the fragment reads any of these fields; its initView calls ButterKnife.bind
   * first for this reason. The iv_refresh id fills the field named search.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_caselist, "field 'mCaseList'");
    target.mCaseList = finder.castView(view, R.id.lv_caselist, "field 'mCaseList'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.mesure, "field 'mesure'");
    target.mesure = finder.castView(view, R.id.mesure, "field 'mesure'");
    view = finder.findRequiredView(source, R.id.tv_casenum, "field 'caseNum'");
    target.caseNum = finder.castView(view, R.id.tv_casenum, "field 'caseNum'");
    view = finder.findRequiredView(source, R.id.tv_createdate, "field 'createDate'");
    target.createDate = finder.castView(view, R.id.tv_createdate, "field 'createDate'");
    view = finder.findRequiredView(source, R.id.tv_selectlist, "field 'selectList'");
    target.selectList = finder.castView(view, R.id.tv_selectlist, "field 'selectList'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'search'");
    target.search = finder.castView(view, R.id.iv_refresh, "field 'search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.et_search, "field 'searchText'");
  }

  /**
   * Clears exactly the nine fields that bind assigned, so a later bind can fill them again.
   */
  @Override public void unbind(T target) {
    target.mCaseList = null;
    target.mBack = null;
    target.mTitle = null;
    target.mesure = null;
    target.caseNum = null;
    target.createDate = null;
    target.selectList = null;
    target.search = null;
    target.searchText = null;
  }
}
