package com.caldario.epaper.modules.epaper.dao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldario.mobilelib.callback.RequestCallback;

/**
 * Hands any Volley transport error to the callback unchanged, with no code translation.
 */
final class ErrorForwarder implements Response.ErrorListener {
    final RequestCallback callback;

    ErrorForwarder(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callback.failed(volleyError);
    }
}
