/*
 * Animates the bars by reposting one Runnable on the view's handler every 120 ms while waving is
 * true; each tick advances frame and redraws. startWave starts the loop once. stopWave, which also
 * runs on detach, ends the loop and redraws the flat state.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.caldario.epaper.R;

/**
 * A row of bars that move like a sound wave while audio plays and lie flat when it stops.
 */
public class MediaPlayView extends View {
    private static final int BARS = 24;
    private static final long FRAME_MS = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean waving;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (waving) {
                frame++;
                invalidate();
                // The tick reschedules itself, so one post keeps it running until waving turns
                // false or the callback is removed.
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public MediaPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.green));
    }

    public boolean isWaving() {
        return waving;
    }

    public void startWave() {
        // The guard keeps a second start from posting a second tick loop, which would double the
        // speed.
        if (!waving) {
            waving = true;
            post(tick);
        }
    }

    public void stopWave() {
        waving = false;
        removeCallbacks(tick);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float slot = (float) w / BARS;
        float mid = h / 2f;
        for (int i = 0; i < BARS; i++) {
            // Heights follow |sin((i + frame) * 0.6)| scaled to 20–100% of half the height, so the
            // wave moves one bar per frame; bar 0 at frame 0 sits at 0.2. Stopped bars use 5%.
            float level = waving ? (float) (0.2 + 0.8 * Math.abs(Math.sin((i + frame) * 0.6))) : 0.05f;
            // At least 1 px, so flat bars stay visible on short views.
            float half = Math.max(1f, mid * level);
            // Each bar fills the middle 60% of its slot, leaving a 20% gap on each side.
            canvas.drawRect(i * slot + slot * 0.2f, mid - half, i * slot + slot * 0.8f, mid + half, paint);
        }
    }
}
