/*
 * Sets up WebViews to run JavaScript with DOM storage and to open links inside the same view. It
 * also copies the cookies that the OkHttpUtils client holds for the base URL into the platform
 * CookieManager, so pages in a WebView share the HTTP session. saveCookies copies only what the
 * cookie jar holds at the moment of the call; cookies set later reach the WebView only if it is
 * called again.
 */
package hunan2046.spring.wqds2046.util.http;

import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zhy.http.okhttp.OkHttpUtils;

import hunan2046.spring.wqds2046.constant.Constants;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * WebView 设置, 以及把网络请求的登录 Cookie 交给 WebView
 */
public class CookieUtil {

    public static void initWebViewSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Every clicked link loads in this same WebView; returning true tells the platform the
        // navigation is already handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public static void saveCookies() {
        HttpUrl url = HttpUrl.parse(Constants.URL.BASEURL);
        // If HttpUrl cannot parse the base URL, nothing is copied.
        if (url == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // loadForRequest returns the cookies the jar would send to that URL. Each one is set under
        // the base URL string in Cookie's header text form.
        for (Cookie cookie : OkHttpUtils.getInstance().getOkHttpClient().cookieJar().loadForRequest(url)) {
            cookieManager.setCookie(Constants.URL.BASEURL, cookie.toString());
        }
    }
}
