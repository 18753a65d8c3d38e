/*
 * Supplies the app IDs the login handlers pass to the Weixin and QQ SDKs.
 */
package com.caldario.epaper.modules.otherlogin;

public abstract class LoginConfig {

	abstract public String getWeixinAppId();

	abstract public String getQQAppID();
}
