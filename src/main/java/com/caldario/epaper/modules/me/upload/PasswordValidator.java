/*
 * Static helpers for checking input, removing nulls from lists, and formatting scores for display.
 */
package com.caldario.epaper.modules.me.upload;

import java.util.Iterator;
import java.util.List;

/**
 * Checks on what the user enters and on lists the server returns.
 */
public final class PasswordValidator {
    private PasswordValidator() {
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isValidPassword(String password) {
        // matches needs the whole string to fit the pattern, so "abc12" (5 characters) and "abc
        // 123" (contains a space) both fail; null fails as well.
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * Drops the empty entries of a list the server returned.
     */
    public static void removeNulls(List<?> list) {
        if (list == null) {
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException; the list must
        // support remove.
        for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }

    /**
     * A score without a fraction shows as a whole number: 85.0 gives "85", 85.5 gives "85.5".
     */
    public static String formatScore(float score) {
        // The cast drops any fraction, so equality holds only when there was none to drop.
        return score == (long) score ? String.valueOf((long) score) : String.valueOf(score);
    }
}
