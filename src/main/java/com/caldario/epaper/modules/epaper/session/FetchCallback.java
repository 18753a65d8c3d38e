/*
 * Relays a session fetch reply. Errors go straight to failed, and a body goes through
 * SessionRequests.parseResponse, which calls success(JSONObject) or failed with an errno.
 */
package com.caldario.epaper.modules.epaper.session;

import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.mobilelib.callback.BaseCallback;

final class FetchCallback extends BaseRequest.ResponseCallback {
    final BaseCallback listener;

    FetchCallback(BaseCallback listener) {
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
