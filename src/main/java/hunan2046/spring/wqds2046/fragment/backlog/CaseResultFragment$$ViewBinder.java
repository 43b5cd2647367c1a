/*
 * Wires ten view fields of a CaseResultFragment to views found in an inflated layout. For each
 * field, bind looks up the view by its resource id in the source, casts it to the field's declared
 * type and stores it on the target; the quoted field name travels with each lookup so a missing or
 * mistyped view can be reported by name. unbind sets all ten fields back to null, so it should run
 * only after bind and only when the views are no longer needed.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class CaseResultFragment$$ViewBinder<T extends CaseResultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls is a required lookup followed by a cast; the order of pairs matches the
   * order the fields are nulled in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
    target.addMore = (TextView) finder.castView(view, R.id.btn_addmore, "field 'addMore'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = (LinearLayout) finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = (TextView) finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.dealWay, "field 'dealWay'");
    target.dealWay = (TextView) finder.castView(view, R.id.dealWay, "field 'dealWay'");
    view = finder.findRequiredView(source, R.id.dealResult, "field 'dealResult'");
    target.dealResult = (TextView) finder.castView(view, R.id.dealResult, "field 'dealResult'");
    view = finder.findRequiredView(source, R.id.dealDate, "field 'dealDate'");
    target.dealDate = (TextView) finder.castView(view, R.id.dealDate, "field 'dealDate'");
    view = finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = (LinearLayout) finder.castView(view, R.id.result, "field 'result'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.lv_costform, "field 'mCostFormContainer'");
    target.mCostFormContainer = (NoScrollListView) finder.castView(view, R.id.lv_costform, "field 'mCostFormContainer'");
  }

  /**
   * Clears every reference set in bind so the target no longer holds the inflated views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.addMore = null;
    target.mSelector = null;
    target.btn1 = null;
    target.dealWay = null;
    target.dealResult = null;
    target.dealDate = null;
    target.result = null;
    target.mBack = null;
    target.mCostFormContainer = null;
  }
}
