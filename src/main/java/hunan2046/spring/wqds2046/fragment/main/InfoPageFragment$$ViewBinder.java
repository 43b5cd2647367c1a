/*
 * Connects InfoPageFragment's mWebView field to the WebView with ID webview. bind finds it in the
 * source, fails if it is missing, and casts it; unbind sets the field back to null.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class InfoPageFragment$$ViewBinder<T extends InfoPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
