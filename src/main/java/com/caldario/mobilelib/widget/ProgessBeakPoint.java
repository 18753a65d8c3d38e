/*
 * Draws a horizontal track with evenly spaced circles. setPoint only stores the count, and
 * initPoints must follow it to compute the fractional positions and reset the current point.
 * onDraw places circles from those positions, filling those at or before currentPoint. Until
 * initPoints runs, no circles are drawn.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.caldario.epaper.R;

/**
 * A line with one point per track: the points up to the current one are filled.
 */
public class ProgessBeakPoint extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pointCount;
    private int currentPoint;
    private float[] positions = new float[0];

    public ProgessBeakPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(context.getResources().getColor(R.color.gray));
        linePaint.setStrokeWidth(4);
        donePaint.setColor(context.getResources().getColor(R.color.green));
        todoPaint.setColor(context.getResources().getColor(R.color.gray));
    }

    /** Sets how many points the line has. */
    public void setPoint(int count) {
        // Negative counts become 0.
        pointCount = Math.max(0, count);
    }

    /** Spreads the points over the line and goes back to the first one. */
    public void initPoints() {
        positions = new float[pointCount];
        for (int i = 0; i < pointCount; i++) {
            // Positions are fractions of the line: 4 points give 0, 1/3, 2/3 and 1. A single point
            // sits in the middle, which avoids dividing by zero.
            positions[i] = pointCount == 1 ? 0.5f : (float) i / (pointCount - 1);
        }
        currentPoint = 0;
        invalidate();
    }

    public void setCurrentPoint(int index) {
        // Not range-checked: a negative index fills no point, and one past the end fills them all.
        currentPoint = index;
        invalidate();
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public int getPointCount() {
        return pointCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The radius is 10 px, or half the height if that is smaller, and the line is inset by it
        // so the end circles are not clipped.
        float radius = Math.min(h / 2f, 10f);
        float left = radius;
        float right = w - radius;
        float mid = h / 2f;
        canvas.drawLine(left, mid, right, mid, linePaint);
        for (int i = 0; i < positions.length; i++) {
            // For width 200 and height 40, the radius is 10 and the line runs from 10 to 190, so
            // position 0.5 lands at x = 100.
            float x = left + (right - left) * positions[i];
            canvas.drawCircle(x, mid, radius, i <= currentPoint ? donePaint : todoPaint);
        }
    }
}
