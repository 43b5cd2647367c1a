/*
 * Binds the views of a ComplaintListFragment layout into its annotated fields. bind looks up each
 * of ten views by id in the source and casts it into the matching field, and unbind sets those
 * same ten fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class ComplaintListFragment$$ViewBinder<T extends ComplaintListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found by id and then cast to the field's declared type. ButterKnife fails the
     * bind, naming the field from the description string, when the id is missing from the layout
     * or the view has another type. For example, tv_casenum must be a CheckBox and tv_createdate a
     * RadioButton in the inflated layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_caselist, "field 'mCaseList'");
        target.mCaseList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_caselist, "field 'mCaseList'");
        view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.mesure, "field 'mesure'");
        target.mesure = (LinearLayout) finder.castView(view, R.id.mesure, "field 'mesure'");
        view = (View) finder.findRequiredView(source, R.id.tv_casenum, "field 'caseNum'");
        target.caseNum = (CheckBox) finder.castView(view, R.id.tv_casenum, "field 'caseNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_createdate, "field 'createDate'");
        target.createDate = (RadioButton) finder.castView(view, R.id.tv_createdate, "field 'createDate'");
        view = (View) finder.findRequiredView(source, R.id.tv_state, "field 'state'");
        target.state = (RadioButton) finder.castView(view, R.id.tv_state, "field 'state'");
        view = (View) finder.findRequiredView(source, R.id.tv_selectlist, "field 'selectList'");
        target.selectList = (TextView) finder.castView(view, R.id.tv_selectlist, "field 'selectList'");
        view = (View) finder.findRequiredView(source, R.id.iv_refresh, "field 'search'");
        target.search = (ImageView) finder.castView(view, R.id.iv_refresh, "field 'search'");
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
        target.searchText = (EditText) finder.castView(view, R.id.et_search, "field 'searchText'");
    }

    /**
     * Clears every field that bind assigned, so the fragment keeps no view references once the
     * pair is unbound.
     */
    @Override public void unbind(T target) {
        target.mCaseList = null;
        target.mBack = null;
        target.mTitle = null;
        target.mesure = null;
        target.caseNum = null;
        target.createDate = null;
        target.state = null;
        target.selectList = null;
        target.search = null;
        target.searchText = null;
    }
}
