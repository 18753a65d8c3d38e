/*
 * Process-wide mutable holders; both start at 0 until something assigns them.
 */
package com.caldario.mobilelib.utils;

/**
 * The current service type and school, kept in step by the app's session getters.
 */
public final class AppState {
    public static int serviceType;
    public static int schoolId;

    private AppState() {
    }
}
