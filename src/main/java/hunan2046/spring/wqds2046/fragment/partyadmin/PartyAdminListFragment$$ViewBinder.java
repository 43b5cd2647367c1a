/*
 * Looks up the four views that PartyAdminListFragment uses by resource id, assigns them to its
 * fields, and later clears them. bind must run before the fragment reads those fields.
 * findRequiredView fails when an id is missing from the source view, and castView fails when the
 * found view does not match the field's type.
 */
package hunan2046.spring.wqds2046.fragment.partyadmin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class PartyAdminListFragment$$ViewBinder<T extends PartyAdminListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_caselist, "field 'mCaseList'");
    target.mCaseList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_caselist, "field 'mCaseList'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'addMore'");
    target.addMore = (TextView) finder.castView(view, R.id.tv_title_goodslist, "field 'addMore'");
  }

  /**
   * Only nulls the fields so the fragment drops its references to the views; the views themselves
   * are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.mCaseList = null;
    target.mBack = null;
    target.mTitle = null;
    target.addMore = null;
  }
}
