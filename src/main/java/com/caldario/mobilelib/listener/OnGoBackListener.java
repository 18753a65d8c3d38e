/*
 * Single callback that BaseActivity runs in place of its default back handling when one is set.
 */
package com.caldario.mobilelib.listener;

/**
 * What the title bar's back, and the back key, do on a screen that sets one.
 */
public interface OnGoBackListener {
    void goBack();
}
