/*
 * Checks free space before a package download, and shows simple one-button dialogs built with
 * CWDialog.
 */
package com.caldario.epaper.util;

import android.app.Activity;
import android.os.StatFs;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.widget.CWDialog;

/**
 * Dialogs shared by several screens.
 */
public final class DialogHelper {
    /** Room kept free beside a package: twice its size (zip and files) and this many MB more. */
    private static final long SPARE_MB = 20;

    private DialogHelper() {
    }

    /** True when the app's storage lacks room for the package and what it unpacks to. */
    public static boolean isCacheSpaceLow(DownloadInfo info) {
        double sizeMb = 0;
        try {
            // The size is read as megabytes. A missing or unparsable size counts as 0, which
            // leaves only the spare room to check.
            sizeMb = Double.parseDouble(info.getSize());
        } catch (RuntimeException e) {
            sizeMb = 0;
        }
        // StatFs is taken over the base folder, which getBaseDir creates if it is missing.
        StatFs stat = new StatFs(ResourcePaths.getBaseDir());
        double freeMb = stat.getAvailableBytes() / 1024.0 / 1024.0;
        // For a 50 MB package the check wants 120 MB free: 50 × 2 + 20.
        return freeMb < sizeMb * 2 + SPARE_MB;
    }

    public static void showSpaceLowDialog(Activity activity, String name) {
        CWDialog dialog = new CWDialog(activity);
        dialog.setMessage(activity.getString(StringIds.space_low, name));
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }

    /** A failure the user must see: its message, or the unknown-error text. */
    public static void showError(Activity activity, Object message) {
        CWDialog dialog = new CWDialog(activity);
        dialog.setMessage(message == null ? activity.getString(StringIds.unknown_error) : String.valueOf(message));
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }
}
