/*
 * Holds the activity, config, callback and cache helper the login handlers share. getConfig
 * creates a DefaultLoginConfig when none was set and keeps it in config, so later calls return the
 * same one.
 */
package com.caldario.epaper.modules.otherlogin;

import android.app.Activity;

import com.caldario.epaper.modules.otherlogin.callback.OtherLoginCallback;
import com.caldario.epaper.modules.otherlogin.util.LoginCacheHelper;

public abstract class OtherLoginBase {
	protected Activity activity;
	protected LoginConfig config;
	protected OtherLoginCallback callback;
	protected LoginCacheHelper loginHelper;

	public LoginConfig getConfig() {
		if (config == null) {
			config = new DefaultLoginConfig(this);
		}
		return config;
	}

}
