/*
 * Looks up the required webview id in the source and assigns it to ProtectBookFragment's webview
 * field; unbind sets that field back to null.
 */
package hunan2046.spring.wqds2046.fragment.zxingcomplaint;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class ProtectBookFragment$$ViewBinder<T extends ProtectBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
