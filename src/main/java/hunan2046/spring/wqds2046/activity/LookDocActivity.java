/*
 * Opens a document in a WebView through the PDF viewer page, passing the document's full server
 * URL as the viewer's file parameter.
 */
package hunan2046.spring.wqds2046.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.CookieUtil;

/**
 * 查看文书: path 为服务器上的相对路径, 用 PDF 查看页打开
 */
public class LookDocActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookdoc);
        mWebView = (WebView) findViewById(R.id.webview);

        String path = getIntent().getStringExtra("path");
        CookieUtil.initWebViewSettings(mWebView);
        CookieUtil.saveCookies();
        // BASEURL plus the relative path is percent-encoded as a whole, so its slashes and any &
        // or ? stay inside the single file value.
        mWebView.loadUrl(Constants.URL.LOOK_PDF_URL + "?file=" + Uri.encode(Constants.URL.BASEURL + path));
    }
}
