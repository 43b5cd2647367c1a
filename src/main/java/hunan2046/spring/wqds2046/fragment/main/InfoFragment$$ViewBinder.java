/*
 * Connects InfoFragment's list field to its layout. bind finds the required view with ID
 * lv_infolist in the given source, fails if it is absent, and casts it to
 * PullToRefreshSwipeMenuListView. unbind clears the field.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class InfoFragment$$ViewBinder<T extends InfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_infolist, "field 'mListView'");
    target.mListView = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_infolist, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
