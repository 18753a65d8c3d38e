/*
 * Receives the end of a third-party sign-in: a result object on success, a code and message on
 * error, or a cancel.
 */
package com.caldario.epaper.modules.otherlogin.callback;

import com.caldario.epaper.modules.otherlogin.LoginPlatform;

/**
 * The outcome of a third-party sign-in.
 */
public interface OtherLoginCallback {
    /**
     * The type of result depends on platform; for WEIXIN it is the SDK's BaseResp.
     */
    void onLoginComplete(LoginPlatform platform, Object result);

    void onLoginError(LoginPlatform platform, int errorCode, String errorMsg);

    void onLoginCancel();
}
