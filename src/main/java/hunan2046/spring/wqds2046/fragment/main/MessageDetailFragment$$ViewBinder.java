/*
 * Connects MessageDetailFragment's back button and title fields to the views with IDs
 * btn_back_creg and tv_title_creg. bind looks each one up in the source, fails if it is missing,
 * and casts it to the field's type; unbind sets both fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class MessageDetailFragment$$ViewBinder<T extends MessageDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
  }
}
