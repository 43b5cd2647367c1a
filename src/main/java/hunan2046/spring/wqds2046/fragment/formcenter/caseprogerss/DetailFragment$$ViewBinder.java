/*
 * Binds DetailFragment's two view fields. bind looks up the case list and the swipe-refresh layout
 * by id in the source and casts each into the target's field, and unbind sets both fields back to
 * null.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class DetailFragment$$ViewBinder<T extends DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife puts in its error when the required
    // view is missing from the layout.
    view = finder.findRequiredView(source, R.id.lv_caseprogress, "field 'mCaseList'");
    target.mCaseList = (ListView) finder.castView(view, R.id.lv_caseprogress, "field 'mCaseList'");
    view = finder.findRequiredView(source, R.id.sr_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.sr_refresh, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mCaseList = null;
    target.mRefreshLayout = null;
  }
}
