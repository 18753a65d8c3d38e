// Stand-in for the offline speech-evaluation SDK (its obfuscated names; no registry serves it):
// the settings of one session.
package com.d.a.a.a.a;

public final class j {
    final String text;
    boolean microphone;
    String uid;
    float adjust = 1f;
    boolean audioData;
    boolean asyncResult;

    /** A session that evaluates this text. */
    public j(String text) {
        this.text = text;
    }

    /** Records from the microphone. */
    public void a(boolean microphone) {
        this.microphone = microphone;
    }

    /** The user the session is for. */
    public void a(String uid) {
        this.uid = uid;
    }

    /** How lenient scoring is: 1 is strict, more is milder. */
    public void a(float adjust) {
        this.adjust = adjust <= 0 ? 1f : adjust;
    }

    /** Hands the recorded audio to onAudioData. */
    public void b(boolean audioData) {
        this.audioData = audioData;
    }

    /** Also reports the result through onAsyncResult. */
    public void c(boolean asyncResult) {
        this.asyncResult = asyncResult;
    }
}
