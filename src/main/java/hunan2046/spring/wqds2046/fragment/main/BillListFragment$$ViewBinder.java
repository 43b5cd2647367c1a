/*
 * Binds the six views of a BillListFragment layout into its protected fields through ButterKnife's
 * Finder, and clears them on unbind.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class BillListFragment$$ViewBinder<T extends BillListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required and cast to its field's type. The layout must therefore contain tv_change,
   * tv_leave and tv_last as TextViews and lv_bill_list as a ListView, alongside the back button
   * and the title.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mChange'");
    target.mChange = finder.castView(view, R.id.tv_change, "field 'mChange'");
    view = finder.findRequiredView(source, R.id.tv_leave, "field 'mLeave'");
    target.mLeave = finder.castView(view, R.id.tv_leave, "field 'mLeave'");
    view = finder.findRequiredView(source, R.id.tv_last, "field 'mLast'");
    target.mLast = finder.castView(view, R.id.tv_last, "field 'mLast'");
    view = finder.findRequiredView(source, R.id.lv_bill_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.lv_bill_list, "field 'mList'");
  }

  /**
   * Nulls the same six fields that bind sets, so a field added there needs a line here.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mChange = null;
    target.mLeave = null;
    target.mLast = null;
    target.mList = null;
  }
}
