/*
 * Holds one QQ sign-in as plain fields, which LoginCacheHelper saves and loads as a whole.
 */
package com.caldario.epaper.modules.otherlogin.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A QQ sign-in result: the QQ user, the token and its lifetime in seconds, and when it was saved.
 */
public class QQLoginParam extends BaseBean {
    private String openid;
    private String access_token;
    /**
     * The lifetime in seconds, kept as text; LoginCacheHelper parses it, and text that is not a
     * number counts as expired.
     */
    private String expires_in;
    private int ret;
    /**
     * Milliseconds since the epoch, stamped by LoginCacheHelper when saving; it stays 0 until
     * then.
     */
    private long savedAt;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public long getSavedAt() {
        return savedAt;
    }

    public void setSavedAt(long savedAt) {
        this.savedAt = savedAt;
    }
}
