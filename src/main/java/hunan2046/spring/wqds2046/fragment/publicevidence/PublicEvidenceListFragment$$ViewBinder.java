/*
 * Binds the views that the fragment's layout must contain to the matching protected fields of
 * PublicEvidenceListFragment, and clears them again. ButterKnife.bind(this, view) in the
 * fragment's initView leads to bind here, with the inflated layout as source. unbind sets the same
 * eleven fields to null so the fragment stops holding those views.
 */
package hunan2046.spring.wqds2046.fragment.publicevidence;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class PublicEvidenceListFragment$$ViewBinder<T extends PublicEvidenceListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up as required, so a layout lacking any of these ids fails here with the
     * quoted field description in the error. castView checks the found view against the field's
     * type before it is assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
        target.caseNum = (RadioButton) finder.castView(view, R.id.tv_casenum, "field 'caseNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_createdate, "field 'createDate'");
        target.createDate = (RadioButton) finder.castView(view, R.id.tv_createdate, "field 'createDate'");
        view = (View) finder.findRequiredView(source, R.id.tv_selectlist, "field 'selectList'");
        target.selectList = (TextView) finder.castView(view, R.id.tv_selectlist, "field 'selectList'");
        // Field and id names differ in places: iv_refresh goes into the field search, and
        // et_search into searchText.
        view = (View) finder.findRequiredView(source, R.id.iv_refresh, "field 'search'");
        target.search = (ImageView) finder.castView(view, R.id.iv_refresh, "field 'search'");
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
        target.searchText = (EditText) finder.castView(view, R.id.et_search, "field 'searchText'");
        view = (View) finder.findRequiredView(source, R.id.emptyview, "field 'emptyView'");
        target.emptyView = (RelativeLayout) finder.castView(view, R.id.emptyview, "field 'emptyView'");
        view = (View) finder.findRequiredView(source, R.id.reload, "field 'reLoad'");
        target.reLoad = (TextView) finder.castView(view, R.id.reload, "field 'reLoad'");
    }

    /**
     * Must clear the same fields bind assigns; any field left out here keeps its view reference
     * after unbinding.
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
        target.emptyView = null;
        target.reLoad = null;
    }
}
