/*
 * Volley error listener that passes each VolleyError unchanged to the wrapped BaseCallback's
 * failed method, so the callback must be non-null.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldario.mobilelib.callback.BaseCallback;

final class ErrorCallbackListener implements Response.ErrorListener {
    final BaseCallback callback;


    ErrorCallbackListener(BaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.failed(error);
    }
}
