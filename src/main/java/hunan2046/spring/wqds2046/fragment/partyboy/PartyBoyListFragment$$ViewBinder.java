/*
 * Wires the four view fields of PartyBoyListFragment to views in its inflated layout. bind looks
 * each id up in source, casts the view to the field's type and assigns it, and the quoted field
 * name labels the error ButterKnife raises when an id is missing.
 */
package hunan2046.spring.wqds2046.fragment.partyboy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class PartyBoyListFragment$$ViewBinder<T extends PartyBoyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_caselist, "field 'mCaseList'");
    target.mCaseList = finder.castView(view, R.id.lv_caselist, "field 'mCaseList'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'addMore'");
    target.addMore = finder.castView(view, R.id.tv_title_goodslist, "field 'addMore'");
  }

  /**
   * Clearing the fields drops the fragment's view references once the view is gone, so any later
   * use of them meets null.
   */
  @Override public void unbind(T target) {
    target.mCaseList = null;
    target.mBack = null;
    target.mTitle = null;
    target.addMore = null;
  }
}
