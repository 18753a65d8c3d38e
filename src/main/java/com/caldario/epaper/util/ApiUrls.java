/*
 * Holds the OAuth client constants, the speech engine state, and the local page URLs built from
 * the html folder.
 */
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

    /**
     * The page that shows a work's questions (html.zip, unpacked into the html folder at start).
     */
    public static final String DO_WORK_URL = "file://" + ResourcePaths.getHtmlDir() + "/do_work.html";

    /**
     * The page that shows a work done: its questions, the answers given and the marking.
     */
    public static final String CORRECT_ANSWER_URL = "file://" + ResourcePaths.getHtmlDir() + "/correct_answer.html";

    private ApiUrls() {
    }
}
