/*
 * Assigns CaseTypeFragment's pie chart and list fields from views found by id, and clears both
 * fields on unbind.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class CaseTypeFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss.CaseTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; a missing view or one of the wrong type fails, with the quoted field
    // name in the message.
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.pie_chart, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.lv_list, "field 'mList'");
  }

  @Override
  public void unbind(T target) {
    target.mPieChart = null;
    target.mList = null;
  }
}
