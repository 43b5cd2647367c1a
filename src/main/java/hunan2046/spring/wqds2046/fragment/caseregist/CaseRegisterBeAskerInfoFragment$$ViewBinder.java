/*
 * Wires CaseRegisterBeAskerInfoFragment's back button, title, list, more button, goods-list title
 * and loss calculation label to the views of its inflated layout. bind resolves each id with
 * findRequiredView, which fails when the view is missing. castView converts each result to the
 * field's declared type, so a type mismatch also fails here rather than later. unbind nulls all
 * six fields, so the fragment holds no view once it is released.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class CaseRegisterBeAskerInfoFragment$$ViewBinder<T extends CaseRegisterBeAskerInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.lv_beaskers, "field 'mItemContainer'");
    target.mItemContainer = (ListView) finder.castView(view, R.id.lv_beaskers, "field 'mItemContainer'");
    view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'more'");
    // The view with id iv_more is held as a LinearLayout, so the layout must declare it as one, or
    // as a subclass, for castView to succeed.
    target.more = (LinearLayout) finder.castView(view, R.id.iv_more, "field 'more'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'tv_title_goodslist'");
    target.tv_title_goodslist = (TextView) finder.castView(view, R.id.tv_title_goodslist, "field 'tv_title_goodslist'");
    view = (View) finder.findRequiredView(source, R.id.lossCalculation, "field 'lossCalculation'");
    target.lossCalculation = (TextView) finder.castView(view, R.id.lossCalculation, "field 'lossCalculation'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mItemContainer = null;
    target.more = null;
    target.tv_title_goodslist = null;
    target.lossCalculation = null;
  }
}
