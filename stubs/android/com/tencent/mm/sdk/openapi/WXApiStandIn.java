// Stand-in for the WeChat SDK's IWXAPI implementation and the WeChat app behind it: a SendAuth request is
// granted at once, and WeChat's answer (a fresh auth code, the request's state, errCode 0) is delivered the
// way WeChat delivers it, by starting <package>.wxapi.WXEntryActivity with the answer in its intent.
// The phone's WeChat is signed in as one WeChat user (system property wechat.user, default "wxuser"): each
// code is wx-code-<user>-<n>, which the backend stand-in exchanges for that user's openid.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.concurrent.atomic.AtomicInteger;

class WXApiStandIn implements IWXAPI {

    private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_code";
    private static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final AtomicInteger CODES = new AtomicInteger();
    private static final String WECHAT_USER = System.getProperty("wechat.user", "wxuser");

    private final Context mContext;
    private String mAppId;

    WXApiStandIn(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        mAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        SendAuth.Req auth = (SendAuth.Req) req;
        String packageName = mContext.getPackageName();
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_AUTH_CODE, "wx-code-" + WECHAT_USER + "-" + CODES.incrementAndGet());
        intent.putExtra(EXTRA_AUTH_STATE, auth.state);
        intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        // sendReq may run on any thread; WeChat answers the app later, on its main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mContext.startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !(intent.hasExtra(EXTRA_ERR_CODE) || intent.hasExtra(EXTRA_AUTH_CODE)
                || intent.hasExtra(EXTRA_AUTH_STATE))) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
        resp.state = intent.getStringExtra(EXTRA_AUTH_STATE);
        handler.onResp(resp);
        return true;
    }
}
