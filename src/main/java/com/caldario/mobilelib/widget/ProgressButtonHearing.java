/*
 * Draws a background ring and a progress arc behind the button's text. startProgress begins a 200
 * ms polling loop on the view's handler that turns the player's position and duration into
 * progress; stopProgress and releaseResources end it. The play and pause label doubles as the
 * state, which isPlayingState reads back from the text.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.libs.audio.play.AudioPlayer;

/**
 * The play button of the listening screen: it reads 播放 or 暂停 and draws a ring that follows
 * the position of the clip the audio player plays.
 */
public class ProgressButtonHearing extends TextView {
    private static final long PROGRESS_MS = 200;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private AudioPlayer player;
    private boolean tracking;
    private float progress;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            // Checked first, so a tick still queued when tracking stops does nothing and is not
            // reposted.
            if (!tracking) {
                return;
            }
            // Without a player, or while the duration is not positive, progress keeps its last
            // value and polling goes on.
            if (player != null && player.getDuration() > 0) {
                // Clamped at 1 so a position past the duration cannot overdraw; 15000 of 60000 ms
                // gives 0.25, a quarter arc.
                progress = Math.min(1f, (float) player.getCurrentPosition() / player.getDuration());
                invalidate();
            }
            postDelayed(this, PROGRESS_MS);
        }
    };

    public ProgressButtonHearing(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
        ringPaint.setColor(context.getResources().getColor(R.color.gray));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6);
        progressPaint.setColor(context.getResources().getColor(R.color.green));
        // Starts with the play label.
        switchToStopped();
    }

    public void setAudioPlayer(AudioPlayer player) {
        this.player = player;
    }

    public void switchToPlaying() {
        setText("暂停");
    }

    public void switchToStopped() {
        setText("播放");
    }

    public boolean isPlayingState() {
        // The state comes from the label, so anything else that sets the text changes what this
        // returns.
        return "暂停".contentEquals(getText());
    }

    /** Follows the player's position until stopProgress. */
    public void startProgress() {
        tracking = true;
        progress = 0;
        // Removing first keeps a repeated start from running two loops.
        removeCallbacks(update);
        post(update);
    }

    public void stopProgress() {
        tracking = false;
        removeCallbacks(update);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void releaseResources() {
        stopProgress();
        // The player reference is dropped only after the loop has stopped.
        player = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by the stroke width so the stroke is not clipped at the edges.
        float inset = ringPaint.getStrokeWidth();
        // The ring is a centred square of the shorter side: 120 by 100 with stroke 6 gives an 88
        // px circle at left 16, top 6.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size > 0) {
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            ring.set(left, top, left + size, top + size);
            canvas.drawOval(ring, ringPaint);
            // The arc starts at the top (-90 degrees) and sweeps clockwise by progress times 360.
            canvas.drawArc(ring, -90, 360 * progress, false, progressPaint);
        }
        // The text is drawn after the ring, so it sits on top.
        super.onDraw(canvas);
    }
}
