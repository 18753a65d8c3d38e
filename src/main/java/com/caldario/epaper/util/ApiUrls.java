package com.caldario.epaper.util;

/**
 * The app's OAuth client and the state of the speech engine.
 */
public final class ApiUrls {
    public static final String CLIENT_ID = "epaper-android";
    public static final String CLIENT_SECRET = "epaper-android-secret";

    /**
     * 0 while the speech engine initialises, 1 once it is ready, 2 when it failed.
     */
    public static volatile int speechInitStatus;

    private ApiUrls() {
    }
}
