/*
 * Looks up the back button, title text and list view by their ids in the given source and stores
 * each in the fragment's matching field, failing if any required view is absent; unbind later
 * clears the same three fields.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class PieChartItemFragment$$ViewBinder<T extends PieChartItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mCaseList'");
    target.mCaseList = finder.castView(view, R.id.lv_list, "field 'mCaseList'");
  }

  /**
   * Nulling these references lets the fragment let go of its torn-down views instead of holding or
   * touching stale ones.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mCaseList = null;
  }
}
