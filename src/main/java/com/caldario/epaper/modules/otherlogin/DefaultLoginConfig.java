/*
 * Fixed QQ and Weixin app ID strings, used when no LoginConfig was supplied.
 */
package com.caldario.epaper.modules.otherlogin;

class DefaultLoginConfig extends LoginConfig {
	final OtherLoginBase outer;

	DefaultLoginConfig(OtherLoginBase outer) {
		this.outer = outer;
	}

	@Override
	public String getQQAppID() {
		return "YOUR_QQ_APP_ID";
	}

	@Override
	public String getWeixinAppId() {
		return "YOUR_WEIXIN_APP_ID";
	}

}
