/*
 * Runs QQ login through the Tencent SDK, using the inherited activity, config, callback and
 * loginHelper. loginIfNeeded creates the SDK object from the configured app ID and then either
 * reuses a cached token or starts SDK login with this object as listener. The host activity must
 * forward onActivityResult so the SDK can call onComplete, onError or onCancel. A good response is
 * cached, applied to the SDK and reported to callback.
 */
package com.caldario.epaper.modules.otherlogin;

import android.content.Intent;
import android.util.Log;

import com.caldario.epaper.modules.otherlogin.bean.QQLoginParam;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public abstract class QQLoginHandler extends WeixinLoginHandler implements IUiListener {

	private Tencent tencent;

	/**
	 * Allows an unexpired cached token to be reused.
	 */
	public void login() {
		loginIfNeeded(true);
	}

	/**
	 * When reuseCachedToken is true, an unexpired cached QQ token is reused without the SDK
	 * login. Otherwise login starts only if the session is invalid; if it is valid, nothing
	 * happens.
	 */
	public void loginIfNeeded(boolean reuseCachedToken) {
		if (tencent == null) {
			tencent = Tencent.createInstance(getConfig().getQQAppID(), activity);
		}

		QQLoginParam param = loginHelper.getQQLoginParam();
		if (param != null && !loginHelper.isQQTokenExpired() && reuseCachedToken) {
			// login exist
			onLoginSuccess(param, null);
		} else if (!tencent.isSessionValid()) {
			tencent.login(activity, "all", this);
		}
	}

	protected void releaseTencent() {
		if (tencent != null) {
			tencent.releaseResource();
			tencent = null;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, this);
		// Only request code 10100 with result code 10101 also goes through handleResultData, after
		// onActivityResultData has handled it.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				Tencent.handleResultData(data, this);
			}
		}
	}

	/**
	 * QQ登录接口回掉函数
	 */
	@Override
	public void onComplete(Object data) {
		if (data != null) {
			Log.d("Otherlogin", "QQjSON received");
			try {
				JSONObject response = (JSONObject) data;
				QQLoginParam param = new QQLoginParam();
				// A missing key throws JSONException, which the catch reports with code 1000.
				param.setExpires_in(response.getString("expires_in"));
				param.setAccess_token(response.getString("access_token"));
				param.setOpenid(response.getString("openid"));
				param.setRet(response.getInt("ret"));
				// Only ret 0 counts as success. Any other value reports code 1000.
				if (param != null && param.getRet() == 0) {
					loginHelper.saveQQLoginParam(param);
					onLoginSuccess(param, data);
				} else {
					callback.onLoginError(LoginPlatform.QQ, 1000, "响应出错!");
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.onLoginError(LoginPlatform.QQ, 1000, "数据解析错误");
			}

		} else {
			callback.onLoginError(LoginPlatform.QQ, 1000, "登录授权响应数据为null");
		}

	}

	@Override
	public void onError(UiError errors) {
		callback.onLoginError(LoginPlatform.QQ, errors.errorCode,
				errors.errorMessage);
	}

	@Override
	public void onCancel() {
		callback.onLoginCancel();
	}

	private void onLoginSuccess(QQLoginParam param, Object data) {
		tencent.setOpenId(param.getOpenid());
		tencent.setAccessToken(param.getAccess_token(), param.getExpires_in());
		callback.onLoginComplete(LoginPlatform.QQ, param);
		// The SDK session is logged out right after the callback, so the token reaches the caller
		// only through param.
		logoutQQ();
		Log.d("login", "QQToken received");
	}

	private void logoutQQ() {
		tencent.logout(activity);
	}

}
