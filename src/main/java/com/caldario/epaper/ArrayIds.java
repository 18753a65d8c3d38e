/*
 * Holds array resource ids taken from R as named constants; the private constructor blocks
 * instances.
 */
package com.caldario.epaper;

/**
 * Array resource ids.
 */
public final class ArrayIds {
    public static final int sentence_speek_type_options = R.array.sentence_speek_type_options;
    public static final int word_speek_type_options = R.array.word_speek_type_options;

    private ArrayIds() {
    }
}
