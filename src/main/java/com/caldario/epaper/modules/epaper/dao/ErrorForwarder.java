/*
 * Passes a Volley transport error, such as a timeout or a lost connection, unchanged to the
 * wrapped callback's failed(VolleyError) overload.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldario.mobilelib.callback.BaseCallback;

public final class ErrorForwarder implements Response.ErrorListener {
    final BaseCallback callback;

    public ErrorForwarder(BaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callback.failed(volleyError);
    }
}
