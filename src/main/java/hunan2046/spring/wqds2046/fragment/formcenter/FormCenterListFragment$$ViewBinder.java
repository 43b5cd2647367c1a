/*
 * Looks up six views of FormCenterListFragment in the source by ID and assigns them to its fields:
 * the back button as a LinearLayout, and the title and four entry labels as TextViews.
 * findRequiredView fails when an ID is absent, and castView fails when the view has another type;
 * the quoted field name appears in that message. unbind sets all six fields back to null so the
 * fragment stops holding the views.
 */
package hunan2046.spring.wqds2046.fragment.formcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class FormCenterListFragment$$ViewBinder<T extends FormCenterListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.<LinearLayout>castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_caseprogressstatistics, "field 'mCaseprogress'");
    target.mCaseprogress = finder.<TextView>castView(view, R.id.tv_caseprogressstatistics, "field 'mCaseprogress'");
    view = finder.findRequiredView(source, R.id.tv_layoutmap, "field 'mLayoutMap'");
    target.mLayoutMap = finder.<TextView>castView(view, R.id.tv_layoutmap, "field 'mLayoutMap'");
    view = finder.findRequiredView(source, R.id.tv_workingstistics, "field 'mWorkingStistics'");
    target.mWorkingStistics = finder.<TextView>castView(view, R.id.tv_workingstistics, "field 'mWorkingStistics'");
    view = finder.findRequiredView(source, R.id.tv_complaint, "field 'mComplaint'");
    target.mComplaint = finder.<TextView>castView(view, R.id.tv_complaint, "field 'mComplaint'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mCaseprogress = null;
    target.mLayoutMap = null;
    target.mWorkingStistics = null;
    target.mComplaint = null;
  }
}
