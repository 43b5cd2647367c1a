/*
 * Connects the views of LawyerInfoCheckListFragment's layout to its fields. bind looks up each id
 * in the given source and casts the result to the field's declared type. unbind sets the same
 * eleven fields back to null. Every lookup is required, so a layout that lacks any of these ids
 * makes bind fail with a message naming the field.
 */
package hunan2046.spring.wqds2046.fragment.lawyerinfocheck;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class LawyerInfoCheckListFragment$$ViewBinder<T extends LawyerInfoCheckListFragment> implements
        ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls. The first finds the view, failing if the id is absent. The
     * second casts it, failing with the same field text if the type does not match.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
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
        view = finder.findRequiredView(source, R.id.emptyview, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.emptyview, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.reload, "field 'reLoad'");
        target.reLoad = finder.castView(view, R.id.reload, "field 'reLoad'");
    }

    /**
     * Nulls exactly the fields bind set, so the fragment keeps no reference to the old views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mCaseList = null;
        target.mBack = null;
        target.mTitle = null;
        target.mesure = null;
        target.caseNum = null;
        target.createDate = null;
        target.selectList = null;
        target.search = null;
        target.searchText = null;
        target.emptyView = null;
        target.reLoad = null;
    }
}
