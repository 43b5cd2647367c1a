/*
 * Shows the registration agreement page. After binding its views, it sets the title, makes the
 * back button remove the fragment and prepares the WebView and cookies through CookieUtil. It then
 * loads a fixed page under BASEURL.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.CookieUtil;

//注册协议
public class RegisterAgreementFragment extends BaseFragment{

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;//返回按钮
    @Bind(R.id.webview)
    protected WebView webview;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binds the views first, because every line below uses one of the three bound fields.
        ButterKnife.bind(this, view);
        mTitle.setText("注册协议");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeFragment();
            }
        });
        // Both CookieUtil calls run before loadUrl, so the WebView is already configured when the
        // page starts loading.
        CookieUtil.initWebViewSettings(webview);
        CookieUtil.saveCookies();
        webview.loadUrl(Constants.URL.BASEURL + "/f/view-29-a340e6a1309d442ba0081bfe97b9c5c4.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_agreement;
    }
}
