/*
 * A remembered login account whose identity is its user id alone.
 */
package com.caldario.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * An account saved on this device for the login form; two entries are the same account when their user ids match.
 */
public class LoginAccountInfo extends BaseBean {
    private long userId;
    private String userPwd;
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean equals(Object o) {
        // Password and avatar are ignored, so an entry with a changed password still matches the
        // saved one in list lookups and removals.
        return o instanceof LoginAccountInfo && ((LoginAccountInfo) o).userId == userId;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones as Long.hashCode does, which keeps it
        // consistent with equals. For userId 2^32+1 both words are 1, so the result is 0.
        return (int) (userId ^ (userId >>> 32));
    }
}
