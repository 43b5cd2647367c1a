/*
 * Connects CaseWriteFragment's caseDocList field to the lv_casedoclist view inside the given
 * source on bind, failing if that view is missing or is not a MyListView, and clears the field on
 * unbind.
 */
package hunan2046.spring.wqds2046.fragment.evidence;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyListView;

public class CaseWriteFragment$$ViewBinder<T extends CaseWriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_casedoclist, "field 'caseDocList'");
    target.caseDocList = finder.<MyListView>castView(view, R.id.lv_casedoclist, "field 'caseDocList'");
  }

  @Override
  public void unbind(T target) {
    target.caseDocList = null;
  }
}
