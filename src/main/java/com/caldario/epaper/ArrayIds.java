package com.caldario.epaper;

/**
 * Array resource ids.
 */
public final class ArrayIds {


    private ArrayIds() {
    }
}
