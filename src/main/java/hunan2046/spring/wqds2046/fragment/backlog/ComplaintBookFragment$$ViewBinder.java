/*
 * Connects the fragment's fourteen annotated fields to views in an inflated layout, and later
 * releases them. bind looks up each id through the supplied ButterKnife finder, casts the found
 * view to the field's declared type and assigns it on the target. unbind sets the same fourteen
 * fields back to null. bind must run before the fragment touches any of these fields, and unbind
 * pairs with it when the views go away.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.AutoHeightViewPager;

public class ComplaintBookFragment$$ViewBinder<T extends ComplaintBookFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail with
   * an exception whose message includes the quoted field description, rather than leaving a null
   * field. castView narrows the plain View to the field's type through the generic target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.tv_2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'btn3'");
    target.btn3 = finder.castView(view, R.id.tv_3, "field 'btn3'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'btn4'");
    target.btn4 = finder.castView(view, R.id.tv_4, "field 'btn4'");
    view = finder.findRequiredView(source, R.id.complaintDate, "field 'complaintDate'");
    target.complaintDate = finder.castView(view, R.id.complaintDate, "field 'complaintDate'");
    view = finder.findRequiredView(source, R.id.complaintPerson, "field 'complaintPerson'");
    target.complaintPerson = finder.castView(view, R.id.complaintPerson, "field 'complaintPerson'");
    view = finder.findRequiredView(source, R.id.receivedCourt, "field 'receivedCourt'");
    target.receivedCourt = finder.castView(view, R.id.receivedCourt, "field 'receivedCourt'");
    view = finder.findRequiredView(source, R.id.caseDesc, "field 'caseDesc'");
    target.caseDesc = finder.castView(view, R.id.caseDesc, "field 'caseDesc'");
    view = finder.findRequiredView(source, R.id.lawBase, "field 'lawBase'");
    target.lawBase = finder.castView(view, R.id.lawBase, "field 'lawBase'");
    view = finder.findRequiredView(source, R.id.copySize, "field 'copySize'");
    target.copySize = finder.castView(view, R.id.copySize, "field 'copySize'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  /**
   * Clearing every bound field drops the fragment's references to the old view tree, so those
   * views can be collected once the layout is gone. After this call, reading any of these fields
   * yields null.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBack = null;
    target.mSelector = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn1 = null;
    target.btn4 = null;
    target.complaintDate = null;
    target.complaintPerson = null;
    target.receivedCourt = null;
    target.caseDesc = null;
    target.lawBase = null;
    target.copySize = null;
    target.mViewPager = null;
  }
}
