/*
 * Runs WeChat sign-in using the activity, config and callback inherited from OtherLoginBase.
 * loginWeixin creates and registers the API once, then sends an auth request. onResume must be
 * called when the screen resumes so the returned intent reaches onResp, which maps the answer to
 * complete, cancel or error. releaseWeixin unregisters the API and drops it, so the next login
 * builds it again.
 */
package com.caldario.epaper.modules.otherlogin;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: the request goes to the WeChat app, and its answer is taken when the login
 * screen resumes. A granted answer reaches the callback as the SendAuth.Resp with its code.
 */
public abstract class WeixinLoginHandler extends OtherLoginBase implements IWXAPIEventHandler {
    private IWXAPI weixin;

    public void loginWeixin() {
        if (weixin == null) {
            weixin = WXAPIFactory.createWXAPI(activity, getConfig().getWeixinAppId(), true);
            weixin.registerApp(getConfig().getWeixinAppId());
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "epaper_login";
        // A false return from sendReq is reported at once as error code -1.
        if (!weixin.sendReq(req)) {
            callback.onLoginError(LoginPlatform.WEIXIN, -1, "WeChat is not available");
        }
    }

    public void onResume() {
        // Before the first login the API is null, so nothing is handled.
        if (weixin != null) {
            weixin.handleIntent(activity.getIntent(), this);
        }
    }

    protected void releaseWeixin() {
        if (weixin != null) {
            weixin.unregisterApp();
            weixin = null;
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any code other than OK or user cancel goes to onLoginError with the SDK's own code and
        // text.
        if (resp.errCode == BaseResp.ERR_OK) {
            callback.onLoginComplete(LoginPlatform.WEIXIN, resp);
        } else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
            callback.onLoginCancel();
        } else {
            callback.onLoginError(LoginPlatform.WEIXIN, resp.errCode, resp.errStr);
        }
    }
}
