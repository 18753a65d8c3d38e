/*
 * Singleton with zip and unzip helpers over java.util.zip. zip walks each source recursively
 * through add, writing folder entries with a trailing slash and file contents under them. Both
 * unzip forms share extract, which recreates folders and writes each file under the target folder.
 * Failures are returned as false or reported to the callback instead of thrown.
 */
package com.caldario.mobilelib.utils;

import com.caldario.libs.utils.FileUtils;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Packs files and folders into a zip and unpacks a zip into a folder.
 */
public final class ZipUtils {
    private static final ZipUtils INSTANCE = new ZipUtils();

    private ZipUtils() {
    }

    public static ZipUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Each source, a file or a folder, goes in under its own name. False when a source is missing
     * or the zip can't be written.
     */
    public boolean zip(List<String> sources, String zipPath) {
        // The zip file is created before any source is checked, so a false result can leave a
        // partial file at zipPath.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String source : sources) {
                File file = new File(source);
                if (!file.exists()) {
                    // Returning here still closes the stream through try-with-resources.
                    return false;
                }
                // Entry names are relative to the source's parent: source /a/b holding file c
                // gives entries b/ and b/c.
                add(out, file, file.getName());
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A folder gets its own empty entry ending in a slash, so empty folders are recreated
            // by extract.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            // listFiles returns null when the folder cannot be read, and such a folder is then
            // skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        // The input is closed after each file, but the entry stays open until closeEntry below.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            FileUtils.copy(in, out);
        }
        out.closeEntry();
    }

    /**
     * Unpacks zipPath into dir; false when it can't be read or written.
     */
    public boolean unzip(String zipPath, String dir) {
        try {
            extract(zipPath, dir);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unpacks on the calling thread, then reports success(dir), or failed(exception).
     */
    public void unzip(String zipPath, String dir, BaseCallback callback) {
        try {
            extract(zipPath, dir);
        } catch (IOException e) {
            // On failure success is never called, and files written before the error stay in dir.
            callback.failed(e);
            return;
        }
        callback.success(dir);
    }

    private void extract(String zipPath, String dir) throws IOException {
        // Entries come in the zip's stored order, not necessarily folders first, so each file also
        // creates its parent folders.
        try (ZipFile zip = new ZipFile(zipPath)) {
            File root = new File(dir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    // mkdirs results are ignored; a folder that cannot be made surfaces as an
                    // IOException when a file inside it is opened.
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                // Each entry's streams are closed before the next entry starts, and an existing
                // file at target is overwritten.
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    FileUtils.copy(in, out);
                }
            }
        }
    }
}
