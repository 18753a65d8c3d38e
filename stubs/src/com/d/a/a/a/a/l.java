// Stand-in for the offline speech-evaluation SDK (its obfuscated names; no registry serves it):
// the kinds of session errors.
package com.d.a.a.a.a;

public enum l {
    /** The microphone could not record. */
    Device,
    /** A word of the text is not in the engine's vocabulary. */
    Unknown_word,
    /** The session's settings or text are wrong. */
    Param
}
