/*
 * Turns Android ViewPager swiping on and off with one flag: when it is false, both touch hooks
 * report the event unhandled before the pager sees it, so pages change only when code calls the
 * pager.
 */
package com.caldario.epaper.widget.evaluate;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be switched off, so only the code turns its pages.
 */
public class WorkViewPager extends ViewPager {
    private boolean canScroll = true;

    public WorkViewPager(Context context) {
        super(context);
    }

    public WorkViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False here lets touches pass on to child views instead of the pager taking over the
        // gesture.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
