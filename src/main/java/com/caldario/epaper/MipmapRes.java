package com.caldario.epaper;

/**
 * Mipmap resource ids.
 */
public final class MipmapRes {
    public static final int about_icon = R.mipmap.about_icon;
    public static final int login_bg = R.mipmap.login_bg;
    public static final int login_more_down = R.mipmap.login_more_down;
    public static final int login_more_up = R.mipmap.login_more_up;

    private MipmapRes() {
    }
}
