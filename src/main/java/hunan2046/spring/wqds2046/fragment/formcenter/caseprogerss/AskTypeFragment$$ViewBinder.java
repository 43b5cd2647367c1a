/*
 * Finds the pie_chart view as a PieChart and the lv_list view as a ListView inside the source, and
 * assigns them to AskTypeFragment's mPieChart and mList. It fails if either ID is missing or has
 * the wrong type; unbind nulls both fields.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import hunan2046.spring.wqds2046.R;

public class AskTypeFragment$$ViewBinder<T extends AskTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'mPieChart'");
    target.mPieChart = finder.<PieChart>castView(view, R.id.pie_chart, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mList'");
    target.mList = finder.<ListView>castView(view, R.id.lv_list, "field 'mList'");
  }

  @Override
  public void unbind(T target) {
    target.mPieChart = null;
    target.mList = null;
  }
}
