package com.caldario.epaper.modules.epaper.session;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands a transport error of the create call to the session callback.
 */
final class CreateErrorListener implements Response.ErrorListener {
    final SessionCallback sessionCallback;

    CreateErrorListener(SessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sessionCallback.failed(error);
    }
}
