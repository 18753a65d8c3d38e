package com.caldario.epaper;

/**
 * Style resource ids.
 */
public final class StyleIds {
    public static final int AppTheme = R.style.AppTheme;

    private StyleIds() {
    }
}
