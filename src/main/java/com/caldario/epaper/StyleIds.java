/*
 * Re-exports style ids from R, the app theme and two dialog styles, as constants in a class that
 * cannot be instantiated.
 */
package com.caldario.epaper;

/**
 * Style resource ids.
 */
public final class StyleIds {
    public static final int AppTheme = R.style.AppTheme;
    public static final int BookcaseDialogStyle = R.style.BookcaseDialogStyle;
    public static final int MyDialogStyle_Dim = R.style.MyDialogStyle_Dim;

    private StyleIds() {
    }
}
