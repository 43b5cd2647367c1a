/*
 * Looks up the nine views of ContinuousTortListFragment's layout by resource id and assigns them
 * to the fragment's fields, then clears the same fields on unbind. ButterKnife calls bind with a
 * Finder that searches source, and calls unbind when the views are released. The quoted field name
 * passed with each id lets a failed lookup or cast report which field it was for. The fields are
 * assigned directly, so they must stay visible to this class in the same package.
 */
package hunan2046.spring.wqds2046.fragment.continuoustort;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class ContinuousTortListFragment$$ViewBinder<T extends ContinuousTortListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws instead of returning null when the id is missing, so every field is
     * non-null once bind returns. castView then casts to the field's type, and a view of a
     * different type also fails here, naming the field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.createnewinfo, "field 'createnewinfo'");
        target.createnewinfo = (TextView) finder.castView(view, R.id.createnewinfo, "field 'createnewinfo'");
        view = finder.findRequiredView(source, R.id.lv_caselist, "field 'mCaseList'");
        target.mCaseList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_caselist, "field 'mCaseList'");
        view = finder.findRequiredView(source, R.id.iv_refresh, "field 'search'");
        target.search = (ImageView) finder.castView(view, R.id.iv_refresh, "field 'search'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
        target.searchText = (EditText) finder.castView(view, R.id.et_search, "field 'searchText'");
        view = finder.findRequiredView(source, R.id.tv_casenum, "field 'caseNum'");
        target.caseNum = (RadioButton) finder.castView(view, R.id.tv_casenum, "field 'caseNum'");
        view = finder.findRequiredView(source, R.id.tv_createdate, "field 'createDate'");
        target.createDate = (RadioButton) finder.castView(view, R.id.tv_createdate, "field 'createDate'");
        view = finder.findRequiredView(source, R.id.tv_changjia, "field 'changJia'");
        target.changJia = (RadioButton) finder.castView(view, R.id.tv_changjia, "field 'changJia'");
    }

    /**
     * Sets all nine fields back to null so the fragment no longer holds its old views; anything
     * that reads them after this sees null.
     */
    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mTitle = null;
        target.createnewinfo = null;
        target.mCaseList = null;
        target.search = null;
        target.searchText = null;
        target.caseNum = null;
        target.createDate = null;
        target.changJia = null;
    }
}
