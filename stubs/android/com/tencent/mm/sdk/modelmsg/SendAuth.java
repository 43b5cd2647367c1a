// Stand-in for the WeChat SDK SendAuth: the sign-in request (scope, state) and its answer (code, state).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The code the app's server exchanges for the user's access token; set when errCode is ERR_OK. */
        public String code;
        public String state;
    }
}
