/*
 * Re-exports drawable resource ids from R as constants for image views and loaders elsewhere in
 * the app. The class keeps no state, and its private constructor blocks instances.
 */
package com.caldario.epaper;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    public static final int bookcase_tip1 = R.drawable.bookcase_tip1;
    public static final int bookcase_tip2 = R.drawable.bookcase_tip2;
    public static final int bookcase_tip3 = R.drawable.bookcase_tip3;
    public static final int brand_loading = R.drawable.brand_loading;
    public static final int dialog_floor_selector = R.drawable.dialog_floor_selector;
    /**
     * ServiceListAdapter shows this icon on its trailing row, the one placed after all services.
     */
    public static final int icon_add_service = R.drawable.icon_add_service;
    public static final int icon_empty = R.drawable.icon_empty;
    public static final int icon_service = R.drawable.icon_service;
    public static final int img_repeat_read_set_tips = R.drawable.img_repeat_read_set_tips;
    public static final int item_load_icon = R.drawable.item_load_icon;
    public static final int login_welcome = R.drawable.login_welcome;
    public static final int me_head_default = R.drawable.me_head_default;
    public static final int play_animation = R.drawable.play_animation;
    public static final int score_green = R.drawable.score_green;
    public static final int score_red = R.drawable.score_red;
    public static final int score_yellow = R.drawable.score_yellow;
    public static final int shape_repeat_read_setting_bg = R.drawable.shape_repeat_read_setting_bg;

    private DrawableIds() {
    }
}
