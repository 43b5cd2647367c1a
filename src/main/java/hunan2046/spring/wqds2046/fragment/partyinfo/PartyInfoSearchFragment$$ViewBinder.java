/*
 * Generated view binding for the party search screen: bind looks up six required views in the
 * inflated layout and stores each, cast to its field type, on the fragment, and unbind nulls the
 * same six fields. The fragment calls ButterKnife.bind during view setup, which runs this binder.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class PartyInfoSearchFragment$$ViewBinder<T extends PartyInfoSearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if the layout lacks that id, so a missing
   * view shows up as soon as the view is bound, not later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'search'");
    target.search = finder.castView(view, R.id.iv_refresh, "field 'search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.et_search, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.lv_partinfolist, "field 'mPartinfolist'");
    target.mPartinfolist = finder.castView(view, R.id.lv_partinfolist, "field 'mPartinfolist'");
    view = finder.findRequiredView(source, R.id.rg_caseprogress, "field 'mSelercor'");
    target.mSelercor = finder.castView(view, R.id.rg_caseprogress, "field 'mSelercor'");
  }

  /**
   * Clears every field bind set, so the fragment no longer holds its old views once they are gone.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.search = null;
    target.searchText = null;
    target.mPartinfolist = null;
    target.mSelercor = null;
  }
}
