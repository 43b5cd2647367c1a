/*
 * Binds the fragment's seven view fields to views in its inflated layout by resource id, then
 * clears them again. bind has to run before the fragment uses any of these fields. unbind sets
 * every field back to null, so the fragment keeps no views after teardown.
 */
package hunan2046.spring.wqds2046.fragment.payregist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

/**
 * PayRegistListFragment 的视图绑定
 */

public class PayRegistListFragment$$ViewBinder<T extends PayRegistListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which throws if the id is absent from the
   * source view. The quoted field name is used only in that error text. castView then converts the
   * view to the field's declared type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
   * Nulls the same seven fields that bind set. A field read after this call gives null.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mCaseList = null;
    target.mBack = null;
    target.caseNum = null;
    target.createDate = null;
    target.search = null;
    target.searchText = null;
  }
}
