package com.caldario.epaper.widget.evaluate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.caldario.epaper.ColorRes;

/**
 * Rings that spread from the middle, behind the children, while recording runs.
 */
public class RippleLayout extends FrameLayout {
    private static final long PERIOD_MS = 1500;
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(ColorRes.repeat_read_ripple));
    }

    public void start() {
        if (!running) {
            running = true;
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            float phase = ((elapsed + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setAlpha((int) (120 * (1 - phase)));
            canvas.drawCircle(cx, cy, max * phase, paint);
        }
        postInvalidateDelayed(40);
    }
}
