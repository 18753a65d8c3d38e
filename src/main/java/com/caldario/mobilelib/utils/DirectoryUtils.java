package com.caldario.mobilelib.utils;

import com.caldario.epaper.util.ResourcePaths;

import java.io.File;

/**
 * Working folders under the app's base folder: logs and temporary files.
 */
public final class DirectoryUtils {
    private DirectoryUtils() {
    }

    public static String getLogDir() {
        return dir("log");
    }

    public static String getTempDir() {
        return dir("temp");
    }

    private static String dir(String name) {
        File dir = new File(ResourcePaths.getBaseDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
