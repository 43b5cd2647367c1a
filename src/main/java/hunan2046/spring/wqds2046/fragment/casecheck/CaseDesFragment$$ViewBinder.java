/*
 * Wires CaseDesFragment's pager, tab strip and back button to the views of its inflated layout,
 * then releases them. bind resolves each id under source with findRequiredView and converts the
 * result with castView to the field's declared type. unbind nulls the same three fields so the
 * fragment keeps no view references once its view is gone.
 */
package hunan2046.spring.wqds2046.fragment.casecheck;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollViewPager;

public class CaseDesFragment$$ViewBinder<T extends CaseDesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.viewpager_casedes, "field 'mCaseDesPage'");
    target.mCaseDesPage = (NoScrollViewPager) finder.castView(view, R.id.viewpager_casedes, "field 'mCaseDesPage'");
    view = (View) finder.findRequiredView(source, R.id.casedes_tab, "field 'mTabs'");
    target.mTabs = (TabLayout) finder.castView(view, R.id.casedes_tab, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'mBack'");
  }

  @Override public void unbind(T target) {
    target.mCaseDesPage = null;
    target.mTabs = null;
    target.mBack = null;
  }
}
