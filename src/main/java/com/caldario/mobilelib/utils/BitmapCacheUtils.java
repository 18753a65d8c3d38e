/*
 * Two-level picture cache keyed by URL. getBitmap checks the in-memory LRU first, then decodes the
 * PNG file and puts the result back in memory; saveBitmap writes to both levels. Both levels map a
 * URL to a file through fileOf, so the naming scheme must stay the same for old files to be found.
 */
package com.caldario.mobilelib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.caldario.epaper.util.ContextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures kept by their url: in memory (up to 8 MB) and as PNG files in the app's cache folder,
 * so they outlive the process.
 */
public final class BitmapCacheUtils {
    /**
     * Sized by each bitmap's byte count, so the limit is 8388608 bytes. A 1024 by 1024 ARGB_8888
     * picture takes 4 MB, leaving room for two.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private BitmapCacheUtils() {
    }

    /**
     * The picture saved under url, or null.
     */
    public static Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = MEMORY.get(url);
        // A recycled bitmap in memory is ignored and the file is read again.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        File file = fileOf(url);
        if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                MEMORY.put(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Keeps the picture under url, replacing any saved before.
     */
    public static void saveBitmap(Bitmap bitmap, String url) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(url)) {
            return;
        }
        MEMORY.put(url, bitmap);
        File file = fileOf(url);
        if (file == null) {
            return;
        }
        OutputStream out = null;
        try {
            // Overwrites any earlier file for the same URL. PNG is lossless, so the quality value
            // of 100 has no effect.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static File fileOf(String url) {
        // Without an app context there is no cache folder, so only the memory level is used.
        if (ContextUtil.getContext() == null) {
            return null;
        }
        File dir = new File(ContextUtil.getContext().getCacheDir(), "bitmap");
        dir.mkdirs();
        // The name joins the URL's hash in hex with its length: "abc" hashes to 96354, which gives
        // 17862_3.png.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".png");
    }
}
