/*
 * Binds nine view fields of ComplaintProductCompanyFragment to views looked up by id in the given
 * source, and clears them on unbind. The fields cover the chart list, the detail row for the
 * selected entry and the total line.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.complaintform;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class ComplaintProductCompanyFragment$$ViewBinder<T extends ComplaintProductCompanyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids makes bind fail, with the field
   * named in the description. castView converts each view to its field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'mPercent'");
    target.mPercent = finder.castView(view, R.id.tv_percent, "field 'mPercent'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.tv_num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.lv_chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.lv_chart, "field 'mChart'");
    // mClickItem is the row whose click listener the fragment replaces each time a list entry is
    // selected.
    view = finder.findRequiredView(source, R.id.ll_clickitem, "field 'mClickItem'");
    target.mClickItem = finder.castView(view, R.id.ll_clickitem, "field 'mClickItem'");
    view = finder.findRequiredView(source, R.id.tv_countname, "field 'countName'");
    target.countName = finder.castView(view, R.id.tv_countname, "field 'countName'");
    view = finder.findRequiredView(source, R.id.tv_casecount, "field 'countNum'");
    target.countNum = finder.castView(view, R.id.tv_casecount, "field 'countNum'");
    view = finder.findRequiredView(source, R.id.tv_danwei, "field 'danwei'");
    target.danwei = finder.castView(view, R.id.tv_danwei, "field 'danwei'");
  }

  /**
   * Drops every reference set in bind, so no view outlives the fragment's layout through these
   * fields.
   */
  @Override public void unbind(T target) {
    target.mCount = null;
    target.mName = null;
    target.mPercent = null;
    target.mNum = null;
    target.mChart = null;
    target.mClickItem = null;
    target.countName = null;
    target.countNum = null;
    target.danwei = null;
  }
}
