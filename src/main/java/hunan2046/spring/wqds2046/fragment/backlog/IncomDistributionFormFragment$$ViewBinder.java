/*
 * Looks up six views in the fragment's layout by resource id, casts each to the type of its field,
 * and assigns them to the fragment's protected fields; unbind sets the same six fields back to
 * null. Each lookup goes through findRequiredView with a field description, so a layout that lacks
 * one of these ids fails during binding rather than at first use. ButterKnife.bind on the fragment
 * reaches bind, and it must run before the fragment touches any of these fields.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class IncomDistributionFormFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.backlog.IncomDistributionFormFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
    target.addMore = (TextView) finder.castView(view, R.id.btn_addmore, "field 'addMore'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = (LinearLayout) finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.lv_costform, "field 'mCostFormContainer'");
    target.mCostFormContainer = (NoScrollListView) finder.castView(view, R.id.lv_costform, "field 'mCostFormContainer'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = (TextView) finder.castView(view, R.id.tv_1, "field 'btn1'");
  }

  /**
   * After this runs, any use of the six fields gets null, so it belongs where the fragment's views
   * are released.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.addMore = null;
    target.mSelector = null;
    target.mBack = null;
    target.mCostFormContainer = null;
    target.btn1 = null;
  }
}
