/*
 * Holds file helpers that copy streams, write text and delete a path recursively. Writes create
 * missing parent folders and replace an existing file.
 */
package com.caldario.libs.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtils {
    private FileUtils() {
    }

    /** Writes the text as UTF-8, making the folders it needs. */
    public static void save(String content, String path) throws IOException {
        File file = new File(path);
        // mkdirs does nothing when the folders exist, so this is harmless on repeat writes.
        file.getParentFile().mkdirs();
        // A FileOutputStream truncates an existing file, so the old content is replaced and not
        // appended.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void copyFile(String src, String dst) throws IOException {
        File target = new File(dst);
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    /** Copies everything the stream holds. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream. Writing n bytes, not the whole buffer,
        // leaves out stale bytes from the previous read.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /**
     * A folder can be deleted only when empty, so children go first, depth first.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable path, so a plain file skips
        // straight to its own delete.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
