/*
 * Inflates the title_bar layout into itself and keeps its centre title and back text views, so a
 * screen can set those texts and react to taps on the left side.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldario.epaper.R;

/**
 * The screen's title bar: the back text on the left, the title in the middle and an optional
 * button on the right.
 */
public class TitleBar extends FrameLayout {
    private final TextView titleView;
    private final TextView backView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this FrameLayout; the
        // lookups below must come after this inflation.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        titleView = (TextView) findViewById(R.id.title_center);
        backView = (TextView) findViewById(R.id.go_back_title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setBackText(int textId) {
        backView.setText(textId);
    }

    public void setBackText(CharSequence text) {
        backView.setText(text);
    }

    public void setBackListener(View.OnClickListener listener) {
        // The listener goes on the whole left area, not on backView alone, so taps beside the text
        // count too.
        findViewById(R.id.title_bar_left).setOnClickListener(listener);
    }
}
