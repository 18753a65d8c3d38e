// Stand-in for the offline speech-evaluation SDK (its obfuscated names; no registry serves it):
// the engine's entry point.
package com.d.a.a.a.a;

import android.content.Context;

import java.io.File;

public final class i {
    /** What the user says into the microphone: sessions score their text against it. */
    private static volatile String spokenText = "";

    private i() {
    }

    /** Sets what the user says (the start's say step). */
    public static void setSpokenText(String text) {
        spokenText = text;
    }

    static String getSpokenText() {
        return spokenText;
    }

    /**
     * Initialises the offline engine with its data folder; NOERROR when the folder can be used.
     */
    public static d_2 a(Context context, String dir) {
        File folder = new File(dir);
        return folder.isDirectory() || folder.mkdirs() ? d_2.NOERROR : d_2.OUT_OF_MEMORY;
    }

    /**
     * Starts a session that records and evaluates the config's text; it reports to the callback.
     */
    public static synchronized a_2 a(Context context, j config, c_2 callback) {
        a_2 session = new a_2(config, callback);
        current = session;
        session.begin();
        return session;
    }

    /** Releases the engine: a running session stops. */
    public static synchronized void a(Context context) {
        if (current != null) {
            current.a();
            current = null;
        }
    }

    private static a_2 current;
}
