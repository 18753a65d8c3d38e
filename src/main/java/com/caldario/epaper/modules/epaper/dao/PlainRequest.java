/*
 * HttpRequest built through HttpRequest's constructor that takes no method, so the method comes
 * from HttpRequest itself; nothing is overridden.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.android.volley.Response;
import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.libs.utils.volley.HttpRequest;

import java.util.Map;

final class PlainRequest extends HttpRequest {


    PlainRequest(Map<String, String> headers, Response.ErrorListener errorListener, BaseRequest.ResponseCallback callback) {
        super(headers, errorListener, callback);
    }


}
