/*
 * HttpRequest that declares its body content type as application/json, passing method, headers,
 * error listener and response callback straight to HttpRequest.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.android.volley.Response;
import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.libs.utils.volley.HttpRequest;

import java.util.Map;

public class JsonRequest extends HttpRequest {

    public JsonRequest(int method, Map<String, String> headers, Response.ErrorListener errorListener, BaseRequest.ResponseCallback callback) {
        super(method, headers, errorListener, callback);
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
