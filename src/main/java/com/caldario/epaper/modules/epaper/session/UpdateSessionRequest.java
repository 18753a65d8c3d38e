/*
 * Extends HttpRequest with a fixed JSON content type and a body encoded by SessionBody.
 * FetchSessionRequest subclasses it, so any change here reaches fetches too.
 */
package com.caldario.epaper.modules.epaper.session;

import com.android.volley.Response;
import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.libs.utils.volley.HttpRequest;

/**
 * A call on one speech session whose body is the given JSON text (an update, or a fetch).
 */
class UpdateSessionRequest extends HttpRequest {
    /**
     * Kept as text and encoded again on each getBody call.
     */
    final String body;

    UpdateSessionRequest(int method, String url, Response.ErrorListener errorListener,
                         BaseRequest.ResponseCallback callback, String body) {
        super(method, url, errorListener, callback);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return SessionBody.bytes(body);
    }
}
