package com.caldario.epaper.modules.epaper.session;

import com.android.volley.Response;

final class CreateCallback implements Response.Listener<String> {
    final SessionCallback sessionCallback;

    CreateCallback(SessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // parseResponse takes a BaseCallback, so SessionCallback must be one; replies map to
        // the same errno codes.
        SessionRequests.parseResponse(response, sessionCallback);
    }
}
