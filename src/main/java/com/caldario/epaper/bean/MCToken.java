/*
 * A read-only holder of an OAuth token response: access and refresh tokens, token type, lifetime
 * and open id. It has no setters, so nothing in these files assigns its fields.
 */
package com.caldario.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * An OAuth token as the sign-in calls return it.
 */
public class MCToken extends BaseBean {
    private String accessToken;
    private String tokenType;
    private String refreshToken;
    private long expiresIn;
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getOpenId() {
        return openId;
    }
}
