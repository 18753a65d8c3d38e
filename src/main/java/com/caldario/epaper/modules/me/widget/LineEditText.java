/*
 * An EditText with a transparent background that draws its own 2-pixel line across its bottom, in
 * the default line colour, after the text is drawn.
 */
package com.caldario.epaper.modules.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.caldario.epaper.ColorRes;

/**
 * A text field drawn as a line under its text.
 */
public class LineEditText extends EditText {
    private final Paint linePaint = new Paint();

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the usual EditText look and behaviour apart from the
        // background, which is replaced below.
        super(context, attrs, android.R.attr.editTextStyle);
        linePaint.setColor(context.getResources().getColor(ColorRes.def_line_color));
        linePaint.setStrokeWidth(2);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adding the scroll offsets keeps the line at the bottom edge of the visible area after
        // the text scrolls; for example, height 50 and scrollY 120 draw at y 169.
        float y = getHeight() - 1 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
