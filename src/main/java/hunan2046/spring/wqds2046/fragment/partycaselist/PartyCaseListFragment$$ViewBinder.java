/*
 * Binds the report list fragment's nine views by id from the inflated layout, then releases them.
 * bind looks up each required view, casts it to the field's widget type and stores it on the
 * target. unbind sets the same fields back to null, so bind must run before the fields are used
 * and unbind after the view is gone.
 */
package hunan2046.spring.wqds2046.fragment.partycaselist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class PartyCaseListFragment$$ViewBinder<T extends PartyCaseListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local view is reused for every lookup, because each result is cast and stored before
        // the next lookup replaces it.
        View view;
        // The quoted field name goes into ButterKnife's error text, so a missing id or a wrong
        // widget type names the field it was bound for.
        view = finder.findRequiredView(source, R.id.lv_caselist, "field 'mCaseList'");
        target.mCaseList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_caselist, "field 'mCaseList'");
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.mesure, "field 'mesure'");
        target.mesure = (LinearLayout) finder.castView(view, R.id.mesure, "field 'mesure'");
        view = finder.findRequiredView(source, R.id.tv_casenum, "field 'caseNum'");
        target.caseNum = (RadioButton) finder.castView(view, R.id.tv_casenum, "field 'caseNum'");
        view = finder.findRequiredView(source, R.id.tv_createdate, "field 'createDate'");
        target.createDate = (RadioButton) finder.castView(view, R.id.tv_createdate, "field 'createDate'");
        view = finder.findRequiredView(source, R.id.tv_selectlist, "field 'selectList'");
        target.selectList = (TextView) finder.castView(view, R.id.tv_selectlist, "field 'selectList'");
        view = finder.findRequiredView(source, R.id.iv_refresh, "field 'search'");
        target.search = (ImageView) finder.castView(view, R.id.iv_refresh, "field 'search'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
        target.searchText = (EditText) finder.castView(view, R.id.et_search, "field 'searchText'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order they were bound, which drops the fragment's
        // references to the old view tree.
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
