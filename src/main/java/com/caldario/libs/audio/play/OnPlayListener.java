/*
 * Callbacks for one AudioPlayer clip, all delivered on the main thread.
 */
package com.caldario.libs.audio.play;

/**
 * Reports one playback of the AudioPlayer. tag is the tag given to play, or the played URL.
 */
public interface OnPlayListener {
    void onPlayStart(Object tag);

    /** The clip is prepared and starts; timeLength is its length in ms. */
    void onReadPlayer(long timeLength, Object tag);

    /**
     * Position and length in ms, reported every 200 ms while the clip plays. This call carries no
     * tag.
     */
    void onPlaying(long currPosition, long fileLength);

    void onBuffer(Object tag, long currPosition, long fileLength);

    void onError(int code, Object tag);

    /** The clip played to its end. */
    void stop(Object tag);
}
