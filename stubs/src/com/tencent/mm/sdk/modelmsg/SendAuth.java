// Stand-in for the WeChat SDK (sign-in service, not rebuilt): the sign-in request and answer.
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
        /** The sign-in code that the app's server exchanges for a token. */
        public String code;
        public String state;
    }
}
