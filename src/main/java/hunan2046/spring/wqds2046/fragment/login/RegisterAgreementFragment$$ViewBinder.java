/*
 * Wires RegisterAgreementFragment's back button, title and WebView fields to layout views by
 * resource id through ButterKnife, and unbind sets the same three fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class RegisterAgreementFragment$$ViewBinder<T extends RegisterAgreementFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id instead of leaving a field null, and castView fits each
   * view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.webview = null;
  }
}
