package com.caldario.epaper.modules.epaper.session;

import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.libs.utils.volley.HttpRequest;

/**
 * A call on one speech session whose body is the given JSON text.
 */
final class FetchSessionRequest extends HttpRequest {
    final String body;

    FetchSessionRequest(int method, String url, FetchSuccessListener errorListener,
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
