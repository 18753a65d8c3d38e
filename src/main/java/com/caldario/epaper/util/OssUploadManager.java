/*
 * Runs uploads on one background thread, so they go strictly in order. Each queued or running task
 * is kept in uploads by its key so cancelUpload can stop it. A task streams the file with a fixed
 * length, telling every listener after each chunk, then reads the JSON reply and reports success
 * with its data or failure with a code. An interrupt from a cancel stops the sending and silences
 * any further callbacks of that task. Listeners sit in a copy-on-write list, so one can be added
 * or removed while an upload is reporting.
 */
package com.caldario.epaper.util;

import com.caldario.libs.utils.volley.HttpHelper;
import com.caldario.libs.utils.volley.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Uploads answer packages to the file store, one after another: POST UPLOAD_URL?key=<file name>
 * with the session's verify info, the file's bytes as the body; the reply's data is the file's
 * URL. Listeners hear progress and the outcome.
 */
public class OssUploadManager {
    public static final String UPLOAD_URL = AppConfig.HOST + "/v1/oss/upload";
    private static OssUploadManager instance;

    private final List<UploadListener> listeners = new CopyOnWriteArrayList<UploadListener>();
    /**
     * Maps each key to its task's Future. A task removes itself after running, and cancel removes
     * it earlier. A second upload with the same key replaces the entry, so cancel then reaches
     * only the later task.
     */
    private final Map<Object, Future<?>> uploads = new ConcurrentHashMap<Object, Future<?>>();
    private final ExecutorService pool = Executors.newSingleThreadExecutor();

    private OssUploadManager() {
    }

    public static synchronized OssUploadManager getInstance() {
        if (instance == null) {
            instance = new OssUploadManager();
        }
        return instance;
    }

    public void addListener(UploadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UploadListener listener) {
        listeners.remove(listener);
    }

    public void uploadFile(final String filePath, final Object key) {
        uploads.put(key, pool.submit(new Runnable() {
            @Override
            public void run() {
                upload(filePath, key);
                uploads.remove(key);
            }
        }));
    }

    /**
     * Stops the upload of key if it has not finished; its listeners hear nothing more of it.
     */
    public void cancelUpload(Object key) {
        Future<?> upload = uploads.remove(key);
        if (upload != null) {
            // Interrupts a running task; a task still queued never runs.
            upload.cancel(true);
        }
    }

    private void upload(String filePath, Object key) {
        File file = new File(filePath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uploadUrl(file.getName())).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/zip");
            long total = file.length();
            // Sends the body without buffering it all in memory. The bytes written must equal
            // total, or the connection fails.
            connection.setFixedLengthStreamingMode(total);
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = connection.getOutputStream();
                byte[] buffer = new byte[8192];
                long sent = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Checked between chunks. On a cancel the loop returns quietly, and the
                    // finally blocks still close the file and disconnect.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, count);
                    sent += count;
                    for (UploadListener listener : listeners) {
                        // Progress is cumulative: with full reads, a 20000-byte file reports 8192,
                        // 16384, then 20000, each against a total of 20000.
                        listener.onProgress(key, sent, total);
                    }
                }
                out.close();
            } finally {
                in.close();
            }
            int status = connection.getResponseCode();
            // Any status other than 200 is passed to the listeners as the error code, for example
            // 500.
            if (status != HttpURLConnection.HTTP_OK) {
                failed(key, status);
                return;
            }
            JSONObject reply = new JSONObject(read(connection.getInputStream()));
            // The code passed is errcode, or -1 when the reply has none; a non-zero ret with
            // errcode 0 gives the listeners 0.
            if (reply.optInt("ret") != 0 || reply.optInt("errcode") != 0) {
                failed(key, reply.optInt("errcode", -1));
                return;
            }
            String url = reply.optString("data");
            // Skipped when a cancel arrived after the body was sent.
            if (!Thread.currentThread().isInterrupted()) {
                for (UploadListener listener : listeners) {
                    listener.onSuccess(key, url);
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Read, network and JSON errors all become -1.
            failed(key, -1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void failed(Object key, int errorCode) {
        // A cancelled task reports no failure either.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        for (UploadListener listener : listeners) {
            listener.onFailure(key, errorCode);
        }
    }

    private static String uploadUrl(String name) throws UnsupportedEncodingException {
        String verify = HttpHelper.getVerifyStr(HttpRequest.getVerifyInfo());
        // The key parameter follows the verify string after "&", or follows "?" directly when that
        // string is empty. The file name is URL-encoded, so a space becomes "+".
        return UPLOAD_URL + (verify.isEmpty() ? "?" : verify + "&") + "key=" + URLEncoder.encode(name, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                text.write(buffer, 0, count);
            }
            // The whole reply body is decoded as UTF-8, and the stream is closed even on a read
            // error.
            return text.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
