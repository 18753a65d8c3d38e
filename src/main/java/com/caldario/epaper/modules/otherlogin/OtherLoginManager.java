/*
 * Single shared entry point for third-party login, built on the inherited QQ and Weixin handlers.
 * init must run before any login call so activity, callback and loginHelper are set. release frees
 * both sides and clears the instance, so the next getInstance builds a fresh object that needs
 * init again.
 */
package com.caldario.epaper.modules.otherlogin;

import android.app.Activity;

import com.caldario.epaper.modules.otherlogin.callback.OtherLoginCallback;
import com.caldario.epaper.modules.otherlogin.util.LoginCacheHelper;

/**
 * 第三方登陆
 */
public class OtherLoginManager extends QQLoginHandler {

	private static volatile OtherLoginManager instance;

	public static OtherLoginManager getInstance() {
		synchronized (OtherLoginManager.class) {
			if (instance == null) {
				instance = new OtherLoginManager();
			}
		}
		return instance;
	}

	private OtherLoginManager() {
	}

	public void init(Activity activity, LoginConfig config, OtherLoginCallback callback) {
		this.activity = activity;
		// A null config is allowed, because getConfig then falls back to the default one.
		this.config = config;
		this.callback = callback;
		loginHelper = LoginCacheHelper.getInstance();

	}

	public void release() {
		releaseTencent();
		releaseWeixin();
		instance = null;
	}

}
