/*
 * Connects the six view fields of ComplaintEvidenceFragment to views of an inflated layout by
 * their ids, and clears them again. bind must run before the fragment reads any of these fields,
 * and unbind leaves every one of them null.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class ComplaintEvidenceFragment$$ViewBinder<T extends ComplaintEvidenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view, and the quoted text names the target field in the
   * error raised when that view is absent. castView then gives the field's own type, such as
   * NoScrollListView or RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_complainant, "field 'mComplainantList'");
    target.mComplainantList = finder.castView(view, R.id.lv_complainant, "field 'mComplainantList'");
    view = finder.findRequiredView(source, R.id.lv_defendant, "field 'mDefendantList'");
    target.mDefendantList = finder.castView(view, R.id.lv_defendant, "field 'mDefendantList'");
    view = finder.findRequiredView(source, R.id.lv_other, "field 'otherList'");
    target.otherList = finder.castView(view, R.id.lv_other, "field 'otherList'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'mSelectAll'");
    target.mSelectAll = finder.castView(view, R.id.select_all, "field 'mSelectAll'");
    view = finder.findRequiredView(source, R.id.save, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.save, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.savepart, "field 'savepart'");
    target.savepart = finder.castView(view, R.id.savepart, "field 'savepart'");
  }

  /**
   * Sets the same six fields back to null, so the fragment keeps no references to the views once
   * they are torn down.
   */
  @Override public void unbind(T target) {
    target.mComplainantList = null;
    target.mDefendantList = null;
    target.otherList = null;
    target.mSelectAll = null;
    target.mSave = null;
    target.savepart = null;
  }
}
