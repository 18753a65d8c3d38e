// Stand-in for the QQ Connect SDK and the QQ app (a sign-in service, not rebuilt). login grants
// at once: the listener gets {ret 0, openid "qq-" plus the stand-in identity (setIdentity; "demo"
// by default), access_token, expires_in}, which the server stand-in resolves to a user.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String identity = "demo";
    private String openId;
    private String accessToken;

    public static void setIdentity(String who) {
        identity = who;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            JSONObject response = new JSONObject();
            response.put("ret", 0);
            response.put("openid", "qq-" + identity);
            response.put("access_token", "qq-token-" + identity);
            response.put("expires_in", "7776000");
            // Here the listener gets the answer before login returns; the real SDK answers later,
            // through onActivityResultData, which this stub leaves doing nothing.
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    public void releaseResource() {
    }
}
