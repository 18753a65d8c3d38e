package com.caldario.mobilelib.utils;

import java.io.File;

/**
 * Sizes of the folders that hold cached images and files.
 */
public final class BitmapCache {
    private BitmapCache() {
    }

    /**
     * The bytes of all files under dir; 0 when it does not exist.
     */
    public static long getDirSize(File dir) {
        // A missing folder counts as 0. A plain file counts as its own length, and folders are
        // summed recursively.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles gives null on a read error, and that folder then counts as empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }
}
