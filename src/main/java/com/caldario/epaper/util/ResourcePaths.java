package com.caldario.epaper.util;

import java.io.File;

/**
 * Where the app keeps its files, all under the base folder in the app's files.
 */
public final class ResourcePaths {
    private ResourcePaths() {
    }

    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }

    public static String getBaseDir() {
        return dir(ContextUtil.getContext().getFilesDir().getAbsolutePath() + File.separator + "epaper");
    }

    /**
     * The unpacked html.zip: the pages that show works in a browser.
     */
    public static String getHtmlDir() {
        return dir(getBaseDir() + File.separator + "html");
    }
}
