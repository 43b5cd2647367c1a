/*
 * Connects the message screen's five view fields to views found by id in the inflated layout, and
 * clears them again. bind looks up each required view, casts it to the field's declared type and
 * stores it on the target. unbind sets the same five fields to null, so it belongs after bind,
 * once the views are no longer in use.
 */
package hunan2046.spring.wqds2046.fragment.custom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class CustomMessageFragment$$ViewBinder<T extends CustomMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_message, "field 'messageList'");
    target.messageList = finder.castView(view, R.id.lv_message, "field 'messageList'");
    view = finder.findRequiredView(source, R.id.sr_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.sr_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    // The read-all field is bound to the view with id tv_title_goodslist, so renaming or removing
    // that view in the layout breaks this binding.
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'mReadAll'");
    target.mReadAll = finder.castView(view, R.id.tv_title_goodslist, "field 'mReadAll'");
  }

  @Override
  public void unbind(T target) {
    target.messageList = null;
    target.mRefreshLayout = null;
    target.mBack = null;
    target.mTitle = null;
    target.mReadAll = null;
  }
}
