/*
 * Displays one information item in a WebView. initView binds the view, takes the relative url that
 * the host activity's intent carries under "url", and applies CookieUtil's WebView settings. It
 * then loads that path appended to BASEURL; getLayoutId names the layout that provides the view.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.CookieUtil;

/**
 * 信息显示Fragment
 */
public class InfoPageFragment extends BaseFragment {
    @Bind(R.id.webview)
    protected WebView mWebView;

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        ButterKnife.bind(this, contentView);

        String url = getActivity().getIntent().getStringExtra("url");

        CookieUtil.initWebViewSettings(mWebView);

        mWebView.loadUrl(Constants.URL.BASEURL+url);  //载入信息

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_infopage;
    }
}
