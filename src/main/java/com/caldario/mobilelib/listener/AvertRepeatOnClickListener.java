/*
 * Filters clicks on a view before passing them to avertRepeatOnClick, which subclasses implement
 * in place of the final onClick.
 */
package com.caldario.mobilelib.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click arriving within MIN_INTERVAL ms of the first, so a
 * double tap starts an action once.
 */
public abstract class AvertRepeatOnClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A lastClick of 0 lets the first click through. A dropped click does not move lastClick,
        // so clicks at 1000, 1300 and 1600 ms run the action at 1000 and 1600.
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        avertRepeatOnClick(v);
    }

    public abstract void avertRepeatOnClick(View v);
}
