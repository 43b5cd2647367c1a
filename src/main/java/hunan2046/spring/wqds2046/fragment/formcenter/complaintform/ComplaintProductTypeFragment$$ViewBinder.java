/*
 * Binds the fragment's pie chart and list fields to the views with ids pie_chart and lv_list in
 * the given source. ButterKnife's findRequiredView fails if either view is missing, and castView
 * fails if the view has the wrong type. unbind sets both fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.complaintform;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import hunan2046.spring.wqds2046.R;

public class ComplaintProductTypeFragment$$ViewBinder<T extends ComplaintProductTypeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pie_chart, "field 'mPieChart'");
        target.mPieChart = (PieChart) finder.castView(view, R.id.pie_chart, "field 'mPieChart'");
        view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'mList'");
        target.mList = (ListView) finder.castView(view, R.id.lv_list, "field 'mList'");
    }

    @Override
    public void unbind(T target) {
        target.mPieChart = null;
        target.mList = null;
    }
}
