/*
 * Binds the views that BacklogIsDoneFragment uses: bind finds each of its five @Bind views in the
 * source by resource id and assigns it to the matching field, cast to that field's type, and
 * unbind clears those fields again.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class BacklogIsDoneFragment$$ViewBinder<T extends BacklogIsDoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if a view is missing and names the field from the description string,
   * so the layout must contain all five ids; castView fails the same way when a view's type does
   * not match its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_backlog_list, "field 'mBacklogList'");
    target.mBacklogList = finder.castView(view, R.id.lv_backlog_list, "field 'mBacklogList'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'mSelected'");
    target.mSelected = finder.castView(view, R.id.tv_title_goodslist, "field 'mSelected'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.sr_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.sr_refresh, "field 'mRefreshLayout'");
  }

  /**
   * Clearing the fields drops the fragment's references to the old view hierarchy, so they must
   * not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mBacklogList = null;
    target.mBack = null;
    target.mSelected = null;
    target.mTitle = null;
    target.mRefreshLayout = null;
  }
}
