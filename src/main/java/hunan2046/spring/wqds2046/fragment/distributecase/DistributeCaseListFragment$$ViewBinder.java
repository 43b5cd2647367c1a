/*
 * Connects the fragment's nine view fields to views in its inflated layout, and later releases
 * them. bind looks up each view by resource id in the given source and casts it to the field's
 * type. unbind sets the same fields back to null, so bind must run before the fragment touches
 * these fields and unbind only after it stops using them.
 */
package hunan2046.spring.wqds2046.fragment.distributecase;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class DistributeCaseListFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.distributecase.DistributeCaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the source,
    // so every id here must exist in the layout; the string is only used in that message.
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

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind filled, so the fragment keeps no references to views of a
    // layout that is gone.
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
