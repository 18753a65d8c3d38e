// Stand-in for the WeChat SDK and the WeChat app (a sign-in service, not rebuilt). A sign-in
// request opens the WeChat app (an intent to its package), which grants it at once: the answer,
// handed to the app when it handles its next intent as its screen comes back to the front, carries
// the code "wx-" plus the stand-in identity (setIdentity; "demo" by default), which the server
// stand-in resolves to a user.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    private static String identity = "demo";

    private WXAPIFactory() {
    }

    public static void setIdentity(String who) {
        identity = who;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private SendAuth.Resp pending;

            @Override
            public boolean registerApp(String id) {
                // Always true here; the real SDK returns false when the WeChat app is missing.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                pending = new SendAuth.Resp();
                pending.code = "wx-" + identity;
                pending.state = ((SendAuth.Req) req).state;
                context.startActivity(new Intent(Intent.ACTION_MAIN).setPackage("com.tencent.mm")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // The intent is ignored and any intent delivers the pending answer once; the real
                // SDK reads the answer from WeChat's reply intent.
                if (pending == null) {
                    return false;
                }
                SendAuth.Resp resp = pending;
                pending = null;
                handler.onResp(resp);
                return true;
            }

            @Override
            public void unregisterApp() {
                pending = null;
            }
        };
    }
}
