/*
 * Connects the five view fields of PartyInfoListFragment to views in its layout. bind looks up
 * each id with findRequiredView, which fails when the view is absent, and casts the result to the
 * field's type. unbind nulls the same fields so the fragment keeps no references to its views
 * after they are released.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class PartyInfoListFragment$$ViewBinder<T extends PartyInfoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_caseprogress, "field 'mSelercor'");
    // The quoted field name is only used in the error the finder raises when the view is missing
    // or cannot be cast.
    target.mSelercor = (RadioGroup) finder.castView(view, R.id.rg_caseprogress, "field 'mSelercor'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mSearch'");
    target.mSearch = (LinearLayout) finder.castView(view, R.id.iv_search, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.lv_partinfolist, "field 'mPartinfolist'");
    target.mPartinfolist = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_partinfolist, "field 'mPartinfolist'");
  }

  @Override public void unbind(T target) {
    target.mSelercor = null;
    target.mBack = null;
    target.mTitle = null;
    target.mSearch = null;
    target.mPartinfolist = null;
  }
}
