/*
 * Two small string helpers, one for file names taken from URLs and one for readable byte sizes.
 */
package com.caldario.epaper.util;

import java.util.Locale;

public final class FileNameUtil {
    private FileNameUtil() {
    }

    /** The last part of a URL or path: ".../p101/c1.zip" gives "c1.zip". */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        // The query is cut off first: "a/b.zip?t=1" gives "b.zip". With no slash, the whole path
        // comes back.
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A size in bytes as text: 1536 gives "1.5K", 1572864 gives "1.5M". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            // Locale.US keeps the decimal separator a dot on any device.
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }
}
