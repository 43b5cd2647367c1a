/*
 * Connects MessageFragment's three view fields to its layout: the message ListView lv_message, the
 * SwipeRefreshLayout sr_refresh and the read-all TextView tv_read_all. bind looks each ID up in
 * the source, fails if the view is missing, and casts it to the field's type; unbind sets all
 * three to null, so the fragment no longer holds them.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_message, "field 'messageList'");
    target.messageList = (ListView) finder.castView(view, R.id.lv_message, "field 'messageList'");
    view = (View) finder.findRequiredView(source, R.id.sr_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.sr_refresh, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_read_all, "field 'readAll'");
    target.readAll = (TextView) finder.castView(view, R.id.tv_read_all, "field 'readAll'");
  }

  @Override
  public void unbind(T target) {
    target.messageList = null;
    target.mRefreshLayout = null;
    target.readAll = null;
  }
}
