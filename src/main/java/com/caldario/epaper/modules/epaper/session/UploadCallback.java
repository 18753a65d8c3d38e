/*
 * Relays a chunk upload reply. It logs each body at info level, then passes it to
 * SessionRequests.parseResponse; errors go straight to failed on the listener.
 */
package com.caldario.epaper.modules.epaper.session;

import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.mobilelib.callback.BaseCallback;

final class UploadCallback extends BaseRequest.ResponseCallback {
    final BaseCallback listener;

    UploadCallback(BaseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void error(int errno, String error) {
        listener.failed(errno, error);
    }

    @Override
    public void success(String jsonResponse) {
        CWLog.i("ListenSpeakWorkActivity", "upload：" + jsonResponse);
        SessionRequests.parseResponse(jsonResponse, listener);
    }
}
