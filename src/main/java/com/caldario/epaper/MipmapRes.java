/*
 * Re-exports mipmap resource ids from R as constants. They cover login screen images, an about
 * icon, and play and record state images. A private constructor blocks instances.
 */
package com.caldario.epaper;

/**
 * Mipmap resource ids.
 */
public final class MipmapRes {
    public static final int about_icon = R.mipmap.about_icon;
    public static final int login_bg = R.mipmap.login_bg;
    public static final int login_more_down = R.mipmap.login_more_down;
    public static final int login_more_up = R.mipmap.login_more_up;
    public static final int state_img_play = R.mipmap.state_img_play;
    public static final int state_img_record = R.mipmap.state_img_record;

    private MipmapRes() {
    }
}
