/*
 * Holds one static Context that setContext supplies and init clears. getContext returns null until
 * it is set, and ResourcePaths depends on it.
 */
package com.caldario.epaper.util;

import android.content.Context;

/**
 * The application context, for code that runs outside a screen.
 */
public final class ContextUtil {
    private static Context context;

    private ContextUtil() {
    }

    public static void init() {
        context = null;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
