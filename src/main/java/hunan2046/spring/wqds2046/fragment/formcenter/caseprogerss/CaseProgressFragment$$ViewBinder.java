/*
 * Finds the six views CaseProgressFragment uses by id in its inflated layout and assigns them to
 * the fragment's fields, then clears those fields again on unbind.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class CaseProgressFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss.CaseProgressFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails when the
    // view does not match the field's type; the quoted field name is used only in that error
    // message. Fields are assigned directly, so they must stay visible to this class.
    view = finder.findRequiredView(source, R.id.rg_caseprogress, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.rg_caseprogress, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.tv_starttime, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.tv_endtime, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.pager_caseprogress, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager_caseprogress, "field 'mPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field stops the fragment from holding views after its view is gone.
    target.mSelector = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mBack = null;
    target.mTitle = null;
    target.mPager = null;
  }
}
