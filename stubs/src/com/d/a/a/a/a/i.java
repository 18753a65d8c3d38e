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

    /**
     * Initialises the offline engine with its data folder; NOERROR when the folder can be used.
     */
    public static d_2 a(Context context, String dir) {
        File folder = new File(dir);
        return folder.isDirectory() || folder.mkdirs() ? d_2.NOERROR : d_2.OUT_OF_MEMORY;
    }
}
