/*
 * Binds LageNodeFragment's pie chart and list fields by id from the source view, casting each to
 * its type, and nulls both again in unbind.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import hunan2046.spring.wqds2046.R;

public class LageNodeFragment$$ViewBinder<T extends LageNodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'mPieChart'");
    target.mPieChart = (PieChart) finder.castView(view, R.id.pie_chart, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mList'");
    target.mList = (ListView) finder.castView(view, R.id.lv_list, "field 'mList'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views once the binding is released.
   */
  @Override
  public void unbind(T target) {
    target.mPieChart = null;
    target.mList = null;
  }
}
