/*
 * Fills the fragment's annotated view fields from an inflated layout and clears them again. bind
 * looks up each id and casts it to the field's type, and the quoted field name is used in the
 * error for a missing view. unbind sets each field back to null so the fragment holds no views
 * after teardown.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class BacklogIsDoneListFragment$$ViewBinder<T extends BacklogIsDoneListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'mSelected'");
    target.mSelected = finder.castView(view, R.id.tv_title_goodslist, "field 'mSelected'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lv_backlog_list, "field 'mBacklogList'");
    target.mBacklogList = finder.castView(view, R.id.lv_backlog_list, "field 'mBacklogList'");
  }

  /**
   * Clears exactly the four fields that bind assigns.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mSelected = null;
    target.mTitle = null;
    target.mBacklogList = null;
  }
}
