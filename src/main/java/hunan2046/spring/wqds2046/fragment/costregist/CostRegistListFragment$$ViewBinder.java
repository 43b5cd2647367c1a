/*
 * Binds the seven annotated view fields of CostRegistListFragment to views in its layout, and
 * releases them again. Both methods handle the same seven fields, so the two lists must stay in
 * step. Each lookup pairs a view ID with the field's name, which appears in the error raised when
 * a required view is absent.
 */
package hunan2046.spring.wqds2046.fragment.costregist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class CostRegistListFragment$$ViewBinder<T extends CostRegistListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up as a required view, cast to its declared type, and stored on the
   * target; a missing ID stops binding with an error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lv_costregistlist, "field 'mCaseList'");
    target.mCaseList = finder.castView(view, R.id.lv_costregistlist, "field 'mCaseList'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_casenum, "field 'caseNum'");
    target.caseNum = finder.castView(view, R.id.tv_casenum, "field 'caseNum'");
    view = finder.findRequiredView(source, R.id.tv_createdate, "field 'createDate'");
    target.createDate = finder.castView(view, R.id.tv_createdate, "field 'createDate'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'search'");
    target.search = finder.castView(view, R.id.iv_refresh, "field 'search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.et_search, "field 'searchText'");
  }

  /**
   * Drops every reference set in bind, so the fragment no longer holds its old views once they are
   * gone.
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
