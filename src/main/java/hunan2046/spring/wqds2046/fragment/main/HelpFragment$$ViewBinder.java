/*
 * Lets ButterKnife wire up HelpFragment's two views. bind looks up btn_back_creg and tv_title_creg
 * in the source, fails with the quoted field name if either view is absent, and casts them into
 * mBack and mTitle. unbind clears both fields.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class HelpFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.main.HelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
  }
}
