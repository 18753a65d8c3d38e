/*
 * Sorts payment parameter names in ascending String order, so the same set of names always comes
 * out in the same sequence.
 */
package com.caldario.epaper.modules.me.ui;

import java.util.Comparator;

/**
 * The order of the signed payment parameters: by name.
 */
class BuyMapComparator implements Comparator<String> {
    final BuyServiceActivity activity;

    BuyMapComparator(BuyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(String lhs, String rhs) {
        // The comparison is case-sensitive: uppercase sorts before lowercase, so "Z" comes before
        // "a".
        return lhs.compareTo(rhs);
    }
}
