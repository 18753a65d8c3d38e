/*
 * Sends a session's JSON description through Volley's StringRequest: the reply string goes to
 * listener and network errors to errorListener.
 */
package com.caldario.epaper.modules.epaper.session;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Creates a speech session: the body is the session's JSON description.
 */
final class CreateSessionRequest extends StringRequest {
    final String body;

    CreateSessionRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, SessionCallback sessionCallback, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Volley reads the body when it writes the request; SessionBody turns a null body into no
        // body at all.
        return SessionBody.bytes(body);
    }
}
