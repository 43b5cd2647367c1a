/*
 * Wires the seven widgets of PropertyFormFragment's layout into its fields and clears them again.
 * bind finds each id in the source view with findRequiredView, which throws when the id is absent,
 * then casts the view to the field's type. unbind nulls the same fields, so the fragment keeps no
 * views once its layout is gone.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class PropertyFormFragment$$ViewBinder<T extends PropertyFormFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name passed with each id is what ButterKnife puts in its error message when a
   * lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
    target.addMore = finder.castView(view, R.id.btn_addmore, "field 'addMore'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.lv_costform, "field 'mCostFormContainer'");
    target.mCostFormContainer = finder.castView(view, R.id.lv_costform, "field 'mCostFormContainer'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.tv_2, "field 'btn2'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.addMore = null;
    target.mSelector = null;
    target.mBack = null;
    target.mCostFormContainer = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
