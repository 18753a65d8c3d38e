/*
 * Runs downloads on a shared pool of two threads. addTask queues a DownloadTask and returns it at
 * once. The task sends a GET with the given headers and writes the body to savePath plus ".part",
 * reporting progress after each chunk. It then replaces any old file with the part file. A non-200
 * answer reports ERROR_HTTP. An I/O failure deletes the part file and reports ERROR_IO. Every
 * listener call runs on the pool thread, so UI work must be posted to the main thread.
 */
package com.caldario.libs.utils.volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files in the background, two at a time. The file is written next to its save path and
 * moved there once complete. The listener hears progress, then completed or error (complete is not
 * called), on the download thread.
 */
public final class AsyncDownload {
    /** The server answered with another status than 200. */
    public static final int ERROR_HTTP = 1;
    /** The connection or the file failed. */
    public static final int ERROR_IO = 2;

    private static AsyncDownload instance;
    /**
     * A fixed pool of two threads. A third task waits in the queue until a thread frees up.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    private AsyncDownload() {
    }

    public static synchronized AsyncDownload getInstance() {
        if (instance == null) {
            instance = new AsyncDownload();
        }
        return instance;
    }

    /**
     * Queues the download of url to savePath, with the request headers given (or none).
     */
    public DownloadTask addTask(String url, Map<String, String> headers, String savePath, OnProgressUpdate listener, Object tag) {
        // The task is returned before it runs, so the caller can match later callbacks to it by
        // identity, URL or tag.
        final DownloadTask task = new DownloadTask(url, headers, savePath, listener, tag);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
        return task;
    }

    /** One download. */
    public static class DownloadTask {
        private final String url;
        private final Map<String, String> headers;
        private final String savePath;
        private final OnProgressUpdate listener;
        private final Object tag;

        DownloadTask(String url, Map<String, String> headers, String savePath, OnProgressUpdate listener, Object tag) {
            this.url = url;
            this.headers = headers;
            this.savePath = savePath;
            this.listener = listener;
            this.tag = tag;
        }

        public String getUrl() {
            return url;
        }

        public String getSavePath() {
            return savePath;
        }

        public Object getTag() {
            return tag;
        }

        void run() {
            File target = new File(savePath);
            // Bytes land in a separate file, so savePath holds either the old file or a complete
            // new one, never a partial download.
            File part = new File(savePath + ".part");
            target.getParentFile().mkdirs();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        connection.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                // Any other code fails before a byte is written. That includes redirects the
                // connection did not follow, such as one from http to https.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    listener.error(ERROR_HTTP, this);
                    return;
                }
                // getContentLength is -1 when the server sends no length, so total can be -1 in
                // progress reports.
                long total = connection.getContentLength();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // Reports after every read of at most 8192 bytes. A 20000-byte file
                        // reports 8192, 16384 and then 20000, given full reads.
                        listener.progressUpdate(done, total, tag);
                    }
                }
                // The old file is removed first because renameTo may fail when the target exists
                // on some file systems.
                if (target.exists()) {
                    target.delete();
                }
                if (!part.renameTo(target)) {
                    // A failed move goes to the catch below, which deletes the part file and
                    // reports ERROR_IO.
                    throw new IOException("can't move " + part);
                }
                listener.completed(this);
            } catch (IOException e) {
                e.printStackTrace();
                // Removes any partial data, so a retry starts from an empty file.
                part.delete();
                listener.error(ERROR_IO, this);
            } finally {
                if (connection != null) {
                    // Runs on every path, including the early non-200 return.
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Hears one download: progress (bytes done, bytes in all, the tag), then completed or error.
     */
    public abstract static class OnProgressUpdate {
        public abstract void progressUpdate(long current, long total, Object tag);

        public abstract void error(int errorCode, DownloadTask task);

        public abstract void completed(DownloadTask task);

        public abstract void complete(DownloadTask task);
    }
}
