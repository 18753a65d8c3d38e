package com.caldario.epaper.modules.epaper.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SystemDialogWatcher {
    SystemDialogListener listener;
    private Context context;
    private IntentFilter filter;
private SystemDialogReceiver receiver;
    private boolean registered;
    public SystemDialogWatcher(Context context) {
        this.context = context;
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts.
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(SystemDialogListener listener) {
        this.listener = listener;
        // The first call creates the receiver bound to this watcher; it reads the listener set last,
        // so a registered receiver is never replaced.
        if (this.receiver == null) {
            this.receiver = new SystemDialogReceiver(this);
        }
    }

    public void register() {
        // Does nothing until setListener has created a receiver.
        if (this.receiver != null) {
            this.context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    /** Unregisters the receiver that register() registered, when the screen is closed. */
    public void unregister() {
        if (registered) {
            this.context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
