/*
 * Relays a session update reply. Errors go straight to failed, and a body goes through
 * SessionRequests.parseResponse, giving success(JSONObject) or failed with an errno.
 */
package com.caldario.epaper.modules.epaper.session;

import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.mobilelib.callback.BaseCallback;

final class UpdateCallback extends BaseRequest.ResponseCallback {
    final BaseCallback listener;

    UpdateCallback(BaseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void error(int errno, String error) {
        listener.failed(errno, error);
    }

    @Override
    public void success(String jsonResponse) {
        SessionRequests.parseResponse(jsonResponse, listener);
    }
}
