/*
 * Two independent helpers behind one singleton. submit runs tasks in order on a single background
 * thread. download fetches a picture synchronously through Universal Image Loader and stores it
 * with BitmapCacheUtils. Because download blocks its caller, it belongs on a worker thread such as
 * submit's.
 */
package com.caldario.mobilelib.utils.bitmap;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.caldario.mobilelib.utils.BitmapCacheUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures one after another on its own thread, and fetches them into BitmapCacheUtils.
 */
public final class BitmapLoader {
    private static final BitmapLoader INSTANCE = new BitmapLoader();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private BitmapLoader() {
    }

    public static BitmapLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Queues a loading task behind the ones already given.
     */
    public void submit(final Runnable task) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A runtime exception is printed and goes no further, so the tasks queued
                    // behind it still run in order.
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the picture at url on the calling thread (any URI the image loader takes) and saves
     * it in BitmapCacheUtils under url. Returns it, or null when it cannot be had.
     */
    public Bitmap download(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // A load failure is printed and leaves bitmap null, which is what the caller then
            // gets.
            bitmap = ImageLoader.getInstance().loadImageSync(url);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        BitmapCacheUtils.saveBitmap(bitmap, url);
        return bitmap;
    }
}
