/*
 * Static pass-through to CWSys for boolean and int preferences, each with the caller's default;
 * the class cannot be instantiated.
 */
package com.caldario.mobilelib.util;

import com.caldario.libs.utils.CWSys;

/**
 * Reads the app's preferences store, the one CWSys writes.
 */
public final class SharedPrefUtils {
    private SharedPrefUtils() {
    }

    public static boolean getSharedBoolean(String key, boolean def) {
        return CWSys.getSharedBoolean(key, def);
    }

    public static int getSharedInt(String key, int def) {
        return CWSys.getSharedInt(key, def);
    }
}
