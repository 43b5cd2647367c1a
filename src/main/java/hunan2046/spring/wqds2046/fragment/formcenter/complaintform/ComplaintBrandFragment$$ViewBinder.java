/*
 * Binds ComplaintBrandFragment's nine view fields to their views by id, and clears them again, as
 * ButterKnife's view binder for that fragment. bind looks up each id in source, casts the view to
 * the field's declared type and assigns it. unbind sets every one of those same fields back to
 * null.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.complaintform;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class ComplaintBrandFragment$$ViewBinder<T extends ComplaintBrandFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from source, so
    // the layout must contain all nine ids. The description string only feeds that error message.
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
   * This must null exactly the fields that bind set; a field added to bind but not here keeps
   * holding its view after unbinding.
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
