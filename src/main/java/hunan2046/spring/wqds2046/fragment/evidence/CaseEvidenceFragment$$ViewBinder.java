/*
 * Binds the seven annotated view fields of CaseEvidenceFragment to the views in the layout passed
 * as source, and clears them again on unbind. The fragment's initView calls ButterKnife.bind(this,
 * view), which reaches this binder, so bind runs once for each view the fragment creates.
 */
package hunan2046.spring.wqds2046.fragment.evidence;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class CaseEvidenceFragment$$ViewBinder<T extends CaseEvidenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails, naming the
   * quoted field, if the view is absent. castView then converts the view to the field's type,
   * using the same id and description in any error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_complainant, "field 'mComplainantList'");
    target.mComplainantList = (NoScrollListView) finder.castView(view, R.id.lv_complainant, "field 'mComplainantList'");
    view = (View) finder.findRequiredView(source, R.id.lv_defendant, "field 'mDefendantList'");
    target.mDefendantList = (NoScrollListView) finder.castView(view, R.id.lv_defendant, "field 'mDefendantList'");
    view = (View) finder.findRequiredView(source, R.id.lv_other, "field 'otherList'");
    target.otherList = (MyGridView) finder.castView(view, R.id.lv_other, "field 'otherList'");
    view = (View) finder.findRequiredView(source, R.id.lv_case, "field 'caseList'");
    target.caseList = (MyGridView) finder.castView(view, R.id.lv_case, "field 'caseList'");
    view = (View) finder.findRequiredView(source, R.id.select_all, "field 'mSelectAll'");
    target.mSelectAll = (TextView) finder.castView(view, R.id.select_all, "field 'mSelectAll'");
    view = (View) finder.findRequiredView(source, R.id.save, "field 'mSave'");
    target.mSave = (TextView) finder.castView(view, R.id.save, "field 'mSave'");
    view = (View) finder.findRequiredView(source, R.id.savepart, "field 'savepart'");
    target.savepart = (RelativeLayout) finder.castView(view, R.id.savepart, "field 'savepart'");
  }

  /**
   * Nulling every bound field stops the fragment from holding views after its layout is gone. A
   * later bind must set them again before the fragment touches them.
   */
  @Override public void unbind(T target) {
    target.mComplainantList = null;
    target.mDefendantList = null;
    target.otherList = null;
    target.caseList = null;
    target.mSelectAll = null;
    target.mSave = null;
    target.savepart = null;
  }
}
