/*
 * Connects the seven view fields of WorkingStisticsLineChartListFragment to views in its layout,
 * and releases them again. bind looks up each id with findRequiredView, which fails with the
 * quoted field description when the id is absent. castView then converts the view to the field's
 * declared type, and unbind sets the same seven fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.workstistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class WorkingStisticsLineChartListFragment$$ViewBinder<T extends WorkingStisticsLineChartListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set by a lookup followed by a cast, so a layout without one of these ids stops
   * binding at that field and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.key, "field 'mKey'");
    target.mKey = finder.castView(view, R.id.key, "field 'mKey'");
    view = finder.findRequiredView(source, R.id.value, "field 'mValue'");
    target.mValue = finder.castView(view, R.id.value, "field 'mValue'");
    view = finder.findRequiredView(source, R.id.statekey, "field 'mStateKey'");
    target.mStateKey = finder.castView(view, R.id.statekey, "field 'mStateKey'");
    view = finder.findRequiredView(source, R.id.statevalue, "field 'mStateValue'");
    target.mStateValue = finder.castView(view, R.id.statevalue, "field 'mStateValue'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mCaseList'");
    target.mCaseList = finder.castView(view, R.id.lv_list, "field 'mCaseList'");
  }

  /**
   * This method clears exactly the fields that bind sets, so the fragment keeps no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mKey = null;
    target.mValue = null;
    target.mStateKey = null;
    target.mStateValue = null;
    target.mCaseList = null;
  }
}
