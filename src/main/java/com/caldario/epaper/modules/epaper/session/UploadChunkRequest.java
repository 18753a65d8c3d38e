/*
 * Builds the whole multipart body in the constructor, so each request carries exactly one chunk.
 * The file part is always named "chunk" with a generic binary type, whatever the audio format.
 */
package com.caldario.epaper.modules.epaper.session;

import com.android.volley.Response;
import com.caldario.libs.utils.volley.MultipartRequest;

/**
 * Uploads one chunk of recorded audio to a session: the part "data" holds the audio bytes and the
 * part "id" the chunk id.
 */
final class UploadChunkRequest extends MultipartRequest {

    UploadChunkRequest(String url, byte[] data, Response.ErrorListener errorListener,
                       UploadCallback callback, String chunkId) {
        super(url, errorListener, callback);
        addPart("id", chunkId);
        addFilePart("data", "chunk", "application/octet-stream", data);
    }
}
