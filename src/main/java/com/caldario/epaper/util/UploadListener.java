/*
 * Sets the callback contract for OssUploadManager. Progress may come many times per key, followed
 * by at most one onSuccess or onFailure, and neither comes once the task has been interrupted by a
 * cancel.
 */
package com.caldario.epaper.util;

/**
 * Hears the uploads of OssUploadManager, each known by the key it was started with. Called on the
 * upload thread.
 */
public interface UploadListener {

    void onProgress(Object key, long current, long total);

    /**
     * url: where the uploaded file can now be fetched.
     */
    void onSuccess(Object key, String url);

    /**
     * errorCode: the server's error code or HTTP status, or -1 when the file could not be read
     * or sent.
     */
    void onFailure(Object key, int errorCode);
}
