// Stand-in for the offline speech-evaluation SDK (its obfuscated names; no registry serves it):
// why a session stopped.
package com.d.a.a.a.a;

public enum b_2 {
    /** Stopped by the app. */
    UserAction,
    /** Stopped by itself at the longest recording. */
    MaxTime
}
