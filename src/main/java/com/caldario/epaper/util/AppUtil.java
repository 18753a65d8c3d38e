package com.caldario.epaper.util;

import android.content.Context;

/**
 * App-wide helpers that need the application context.
 */
public final class AppUtil {
    private static AppUtil instance;
    private static Context context;

    private AppUtil() {
    }

    public static synchronized void init() {
        instance = new AppUtil();
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static synchronized AppUtil getInstance() {
        if (instance == null) {
            instance = new AppUtil();
        }
        return instance;
    }
}
