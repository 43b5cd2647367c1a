/*
 * Binds PerformListFragment's five view fields for ButterKnife. bind looks up each view by id in
 * the source, casts it to the field's type and stores it on the target. unbind sets those same
 * fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.checkperform;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class PerformListFragment$$ViewBinder<T extends PerformListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from the inflated layout, and the quoted field
     * name goes into that error message.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.lv_caselist, "field 'mCaseList'");
        target.mCaseList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_caselist, "field 'mCaseList'");
        view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_refresh, "field 'search'");
        target.search = (ImageView) finder.castView(view, R.id.iv_refresh, "field 'search'");
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
        target.searchText = (EditText) finder.castView(view, R.id.et_search, "field 'searchText'");
    }

    /**
     * Nulls every bound field so the target no longer keeps references to views after they are
     * released.
     */
    public void unbind(T target) {
        target.mCaseList = null;
        target.mBack = null;
        target.mTitle = null;
        target.search = null;
        target.searchText = null;
    }
}
