/*
 * Looks up seven views by resource id in the source given to bind and stores each one, cast to its
 * widget type, in a field of the fragment. unbind sets the same seven fields back to null. bind
 * must run before the fragment touches these fields, and the fields must not be used after unbind.
 */
package hunan2046.spring.wqds2046.fragment.distributeincome;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class DistributeIncomeListFragment$$ViewBinder<T extends DistributeIncomeListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view that must exist and casts it. The quoted text only names the
   * field in the error raised when the id is absent or the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lv_costregistlist, "field 'mCaseList'");
    target.mCaseList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_costregistlist, "field 'mCaseList'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_casenum, "field 'caseNum'");
    target.caseNum = (RadioButton) finder.castView(view, R.id.tv_casenum, "field 'caseNum'");
    view = finder.findRequiredView(source, R.id.tv_createdate, "field 'createDate'");
    target.createDate = (RadioButton) finder.castView(view, R.id.tv_createdate, "field 'createDate'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'search'");
    target.search = (ImageView) finder.castView(view, R.id.iv_refresh, "field 'search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
    target.searchText = (EditText) finder.castView(view, R.id.et_search, "field 'searchText'");
  }

  /**
   * Clears every field that bind set, so the fragment no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mCaseList = null;
    target.mBack = null;
    target.caseNum = null;
    target.createDate = null;
    target.search = null;
    target.searchText = null;
  }
}
