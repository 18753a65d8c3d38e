// Stand-in for the offline speech-evaluation SDK (its obfuscated names; no registry serves it):
// what a session reports, from its own thread.
package com.d.a.a.a.a;

public interface c_2 {
    void onStart(a_2 session, int error);

    /** The result JSON, once the session stopped. */
    void onStop(a_2 session, String jsonResult, boolean background, String recording, b_2 reason);

    void onError(a_2 session, k error, d_2 errorType);

    void onVolume(a_2 session, int volume);

    /** Recorded audio: length bytes of data from offset. */
    void onAudioData(a_2 session, byte[] data, int offset, int length);

    void onAsyncResult(a_2 session, String jsonResult);
}
