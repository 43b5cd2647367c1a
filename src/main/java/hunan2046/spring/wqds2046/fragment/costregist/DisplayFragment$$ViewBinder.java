/*
 * Copies three required views from an inflated layout into DisplayFragment's title, back button
 * and pager fields, and sets them back to null on unbind.
 */
package hunan2046.spring.wqds2046.fragment.costregist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class DisplayFragment$$ViewBinder<T extends DisplayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.webview, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mBack = null;
    target.mViewPager = null;
  }
}
