package com.caldario.epaper;

/**
 * Dimension resource ids.
 */
public final class DimenRes {


    private DimenRes() {
    }
}
