/*
 * Serializable user bean. userId and avatar are read-only here, while setRealName lets the cached
 * user be updated in place.
 */
package com.caldario.mobilelib.bean;

/**
 * The signed-in user as the user-info call returns it.
 */
public class UserInfoBase extends BaseBean {
    private long userId;
    private String realName;
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }
}
