package com.caldario.epaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.caldario.mobilelib.widget.NoScrollListView;

/**
 * A list inside a scroll view: it is as tall as all its rows, so the scroll view scrolls them.
 */
public class ListViewForScrollView extends NoScrollListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
