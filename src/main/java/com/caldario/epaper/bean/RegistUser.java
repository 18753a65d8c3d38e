/*
 * Holds only the user id returned by registration, readable through its single getter.
 */
package com.caldario.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * The account the registration call creates.
 */
public class RegistUser extends BaseBean {
    private long userId;

    public long getUserId() {
        return userId;
    }
}
