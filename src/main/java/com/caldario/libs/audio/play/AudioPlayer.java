/*
 * Plays one clip at a time through a single MediaPlayer that each play or load call replaces.
 * Every entry point runs start, which releases the old player, saves the tag and wires the
 * callbacks, then sets the source and prepares it asynchronously. The prepared callback starts
 * playback and a 200 ms progress loop on the main-thread handler. Completion, error, pause and
 * release stop that loop. Callbacks from a replaced player are ignored by comparing it with the
 * current one.
 */
package com.caldario.libs.audio.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The app's one audio player: plays a file, a URL or a raw sound resource, one at a time, and
 * reports to the listener on the main thread.
 */
public final class AudioPlayer {
    private static final long PROGRESS_MS = 200;
    private static AudioPlayer instance;

    /**
     * Tied to the main looper, so the progress runnable and its onPlaying reports always run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private OnPlayListener listener;
    private Object tag;
    private boolean autoPlay = true;

    /**
     * Reposts itself only while the player plays, so a pause or the clip's end stops the loop
     * without another call.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.onPlaying(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, PROGRESS_MS);
            }
        }
    };

    private AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public AudioPlayer setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Plays a file path, a file:// URI or an http URL.
     */
    public void play(String url) {
        // The URL becomes the tag, so the listener's callbacks for this clip receive the URL.
        start(url);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    /**
     * Prepares a clip (a file path, a file:// URI or an http URL) and reports its length; with
     * autoPlay it plays, else it waits for resume(). A missing local file fails as on a device.
     */
    public void load(String url, boolean autoPlay) {
        start(url);
        // Set after start, which resets autoPlay to true. The prepared callback reads it later, so
        // the value is in place before preparation ends.
        this.autoPlay = autoPlay;
        try {
            String path = url.startsWith("file://") ? url.substring(7) : url;
            if (path.startsWith("/") && !new File(path).isFile()) {
                // Caught below, so a missing file reaches the listener as onError(-1, tag).
                throw new FileNotFoundException(path);
            }
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    /**
     * Plays a file path or a URI (file://, android.resource://); the listener gets the tag.
     */
    public void play(String uri, Context context, Object tag) {
        start(tag);
        try {
            player.setDataSource(context, Uri.parse(uri.startsWith("/") ? "file://" + uri : uri));
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    /**
     * Plays a raw sound resource; the listener gets the tag.
     */
    public void play(int rawId, Context context, Object tag) {
        start(tag);
        try {
            player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId));
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void start(Object tag) {
        // Releasing first keeps a single clip playing. The old player's pending callbacks then
        // fail the identity check and do nothing.
        release();
        this.tag = tag;
        this.autoPlay = true;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                // A player that was released or replaced after it began preparing must not start
                // or report.
                if (p != player) {
                    return;
                }
                // A clip loaded without autoPlay only reports its length and stays prepared until
                // resume() starts it.
                if (!autoPlay) {
                    if (listener != null) {
                        listener.onReadPlayer(p.getDuration(), AudioPlayer.this.tag);
                    }
                    return;
                }
                p.start();
                if (listener != null) {
                    listener.onPlayStart(AudioPlayer.this.tag);
                    listener.onReadPlayer(p.getDuration(), AudioPlayer.this.tag);
                }
                handler.postDelayed(progress, PROGRESS_MS);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                handler.removeCallbacks(progress);
                if (listener != null) {
                    listener.stop(AudioPlayer.this.tag);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player && listener != null) {
                    listener.onError(what, AudioPlayer.this.tag);
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener and no stop report follows an error.
                return true;
            }
        });
    }

    private void fail(Exception e) {
        e.printStackTrace();
        if (listener != null) {
            // -1 separates exceptions thrown while setting up the source from MediaPlayer's own
            // error codes.
            listener.onError(-1, tag);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            handler.removeCallbacks(progress);
        }
    }

    /** Starts a paused clip again. */
    public void resume() {
        // Also starts a clip that load prepared with autoPlay false, because that player is
        // prepared but not playing.
        if (player != null && !player.isPlaying()) {
            player.start();
            handler.postDelayed(progress, PROGRESS_MS);
        }
    }

    /** Stops what plays, without reporting its end. */
    public void stop() {
        release();
    }

    public void release() {
        // Removing the runnable first stops any further progress report for the clip being
        // dropped.
        handler.removeCallbacks(progress);
        if (player != null) {
            MediaPlayer p = player;
            // Cleared before reset, so callbacks that p raises during teardown fail the identity
            // check.
            player = null;
            try {
                p.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            p.release();
        }
    }
}
