package com.caldario.epaper;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
    public static final int activity_login_layout = R.layout.activity_login_layout;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_register = R.layout.activity_register;
    public static final int adapter_login_account = R.layout.adapter_login_account;
    public static final int login_account_pop = R.layout.login_account_pop;

    private LayoutIds() {
    }
}
