/*
 * Exposes one dimension resource id from R as a constant that cannot be instantiated.
 */
package com.caldario.epaper;

/**
 * Dimension resource ids.
 */
public final class DimenRes {
    public static final int word_pic_height = R.dimen.word_pic_height;

    private DimenRes() {
    }
}
