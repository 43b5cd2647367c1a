/*
 * Shows a web page inside a fragment. initView binds the WebView, applies CookieUtil's settings
 * and saved cookies, then loads Constants.URL.BASEURL followed by the path passed in the hosting
 * activity's 'url' intent extra.
 */
package hunan2046.spring.wqds2046.fragment.zxingcomplaint;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.CookieUtil;

public class ProtectBookFragment extends BaseFragment {
    @Bind(R.id.webview)
    protected WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_protectbook;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        CookieUtil.initWebViewSettings(webview);
        CookieUtil.saveCookies();
        // Runs after the two CookieUtil calls so their setup is in place for this first load.
        webview.loadUrl(Constants.URL.BASEURL + getActivity().getIntent().getStringExtra("url"));
    }
}
