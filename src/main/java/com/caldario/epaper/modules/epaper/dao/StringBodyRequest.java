/*
 * HttpRequest whose body is the string given at construction.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.android.volley.Response;
import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.libs.utils.volley.HttpRequest;

import java.util.Map;

final class StringBodyRequest extends HttpRequest {
    final String body;

    StringBodyRequest(int method, Map<String, String> headers, Response.ErrorListener errorListener, BaseRequest.ResponseCallback callback, String body) {
        super(method, headers, errorListener, callback);
        this.body = body;
    }

    /**
     * Encoded with the platform default charset on every call; a null body throws
     * NullPointerException here.
     */
    @Override
    public byte[] getBody() {
        return body.getBytes();
    }
}
