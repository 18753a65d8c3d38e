package com.caldario.epaper.util.download;

import android.content.Context;

/**
 * Chapter package downloads.
 */
public final class DownloadManager {
    private static Context context;

    private DownloadManager() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
