/*
 * Connects the seven views of ReconcilePerformFragment to its fields. bind looks up each view by
 * id in the given source, casts it to the field's type and assigns it. unbind sets all seven
 * fields back to null, so the fragment keeps no references to its views after teardown.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class ReconcilePerformFragment$$ViewBinder<T extends ReconcilePerformFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, so a layout missing any of these ids fails here. The
   * quoted field name is used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
    target.addMore = finder.castView(view, R.id.btn_addmore, "field 'addMore'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.lv_costform, "field 'mCostFormContainer'");
    target.mCostFormContainer = finder.castView(view, R.id.lv_costform, "field 'mCostFormContainer'");
    view = finder.findRequiredView(source, R.id.reconciliationDate, "field 'reconciliationDate'");
    target.reconciliationDate = finder.castView(view, R.id.reconciliationDate, "field 'reconciliationDate'");
  }

  /**
   * The same seven fields are cleared that bind assigned. After this, any use of them before
   * another bind gets null.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.addMore = null;
    target.mSelector = null;
    target.btn1 = null;
    target.mBack = null;
    target.mCostFormContainer = null;
    target.reconciliationDate = null;
  }
}
