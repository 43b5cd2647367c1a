/*
 * Connects the eight view fields of CaseUploadFragment to views found by id in a given source, and
 * clears them again. bind looks each id up with findRequiredView, so a missing view fails at bind
 * time with the quoted field name in the message, and then casts it to the field's declared type.
 * unbind sets the same eight fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.uploadfile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class CaseUploadFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.uploadfile.CaseUploadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one id and casts the result. The string argument names the target
   * field, so any lookup or cast error points at that field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.lv_complainant, "field 'mComplainantList'");
    target.mComplainantList = (NoScrollListView) finder.castView(view, R.id.lv_complainant, "field 'mComplainantList'");
    view = finder.findRequiredView(source, R.id.lv_defendant, "field 'mDefendantList'");
    target.mDefendantList = (NoScrollListView) finder.castView(view, R.id.lv_defendant, "field 'mDefendantList'");
    view = finder.findRequiredView(source, R.id.lv_other, "field 'otherList'");
    target.otherList = (MyGridView) finder.castView(view, R.id.lv_other, "field 'otherList'");
    view = finder.findRequiredView(source, R.id.lv_case, "field 'caseList'");
    target.caseList = (MyGridView) finder.castView(view, R.id.lv_case, "field 'caseList'");
    view = finder.findRequiredView(source, R.id.addother, "field 'addOther'");
    target.addOther = (TextView) finder.castView(view, R.id.addother, "field 'addOther'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = (TextView) finder.castView(view, R.id.tv_1, "field 'tv_1'");
  }

  /**
   * Releases every field bound above. After this call those fields stay null until bind runs
   * again, so the fragment must not touch them in between.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mBack = null;
    target.mComplainantList = null;
    target.mDefendantList = null;
    target.otherList = null;
    target.caseList = null;
    target.addOther = null;
    target.tv_1 = null;
  }
}
