package com.caldario.epaper;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    public static final int dialog_floor_selector = R.drawable.dialog_floor_selector;
    public static final int item_load_icon = R.drawable.item_load_icon;
    public static final int login_welcome = R.drawable.login_welcome;

    private DrawableIds() {
    }
}
