/*
 * Reads a zip through java.util.zip.ZipFile and returns its entry names; only static, with no
 * instances.
 */
package com.caldario.zip;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipFileUtils {
    private ZipFileUtils() {
    }

    /** The names of a zip's entries in their order; empty when it can't be read. */
    public static List<String> getEntryNames(File zipFile) {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the zip on every path; a file that fails to open as a zip
        // lands in the catch and the list comes back empty.
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                // Directory entries are listed too, with names ending in '/'.
                names.add(entries.nextElement().getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }
}
