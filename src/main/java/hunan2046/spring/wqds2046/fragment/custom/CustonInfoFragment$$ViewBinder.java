/*
 * Binds the fragment's back button, title and list view from the given source by resource id,
 * casting each to its field's type; unbind nulls the same three fields so the fragment keeps no
 * views after teardown.
 */
package hunan2046.spring.wqds2046.fragment.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class CustonInfoFragment$$ViewBinder<T extends CustonInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // inflated layout must contain all three ids.
    view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.lv_infolist, "field 'mListView'");
    target.mListView = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_infolist, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mListView = null;
  }
}
