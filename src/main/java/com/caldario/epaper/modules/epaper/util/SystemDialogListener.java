/*
 * Declares the two callbacks a listener receives: home key and recent apps.
 */
package com.caldario.epaper.modules.epaper.util;

public interface SystemDialogListener {
    void onHomeKey();

    void onRecentApps();
}
