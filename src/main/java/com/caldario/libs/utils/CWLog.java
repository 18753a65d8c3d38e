/*
 * Wraps android.util.Log so that a single static flag silences the debug and info levels. Errors
 * are always written.
 */
package com.caldario.libs.utils;

import android.util.Log;

/**
 * Logging; debug and info lines are written only while debug is on.
 */
public final class CWLog {
    private static boolean debug = true;

    private CWLog() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    /**
     * Errors are written whatever debug holds. eOut also echoes them to standard output.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * An error line that is also printed to standard output.
     */
    public static void eOut(String tag, String msg) {
        Log.e(tag, msg);
        System.out.println(tag + ": " + msg);
    }
}
