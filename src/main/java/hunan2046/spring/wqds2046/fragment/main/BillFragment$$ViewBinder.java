/*
 * Copies the views of a BillFragment layout into the fragment's protected fields through
 * ButterKnife's Finder, and clears them on unbind. Each field is filled by a findRequiredView
 * lookup by id, then a castView to the field's declared type, with the quoted field name
 * describing the binding.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class BillFragment$$ViewBinder<T extends BillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order on the given source. Every id is required, so the fragment's
   * layout must contain all eleven. castView must match each view to its field's type, for example
   * rg_queryType to RadioGroup and lv_search to NoScrollListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_search, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.lv_search, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rl_searchitem, "field 'searchItems'");
    target.searchItems = finder.castView(view, R.id.rl_searchitem, "field 'searchItems'");
    view = finder.findRequiredView(source, R.id.tv_searchitem, "field 'searchItem'");
    target.searchItem = finder.castView(view, R.id.tv_searchitem, "field 'searchItem'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.btn_next, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.tv_starttime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.tv_endtime, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.typeText, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.typeText, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.loginName, "field 'loginName'");
    target.loginName = finder.castView(view, R.id.loginName, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.rg_queryType, "field 'queryType'");
    target.queryType = finder.castView(view, R.id.rg_queryType, "field 'queryType'");
  }

  /**
   * Nulls exactly the eleven fields that bind assigned, so the fragment holds no view references
   * afterwards; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.searchList = null;
    target.mBack = null;
    target.mTitle = null;
    target.searchItems = null;
    target.searchItem = null;
    target.mNext = null;
    target.startTime = null;
    target.endTime = null;
    target.typeText = null;
    target.loginName = null;
    target.queryType = null;
  }
}
