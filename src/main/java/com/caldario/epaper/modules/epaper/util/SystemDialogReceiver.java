/*
 * Listens for the close-system-dialogs broadcast and reports its reason to the watcher's listener.
 * The listener is read on each broadcast, so it may be replaced or cleared between broadcasts.
 */
package com.caldario.epaper.modules.epaper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the watcher's listener when the system closes its dialogs: the Home key closes the app's
 * screen (onHomeKey), the recent-apps key leaves it for another (onRecentApps).
 */
class SystemDialogReceiver extends BroadcastReceiver {
    final SystemDialogWatcher watcher;

    SystemDialogReceiver(SystemDialogWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, as are broadcasts that arrive while no listener is set.
        // Reasons other than the two checked below are dropped too.
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || watcher.listener == null) {
            return;
        }
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            watcher.listener.onHomeKey();
        } else if ("recentapps".equals(reason)) {
            watcher.listener.onRecentApps();
        }
    }
}
