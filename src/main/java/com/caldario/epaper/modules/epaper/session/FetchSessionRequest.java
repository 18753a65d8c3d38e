/*
 * Reuses UpdateSessionRequest unchanged, so a fetch sends the same JSON content type and UTF-8
 * body; the constructor only forwards its arguments.
 */
package com.caldario.epaper.modules.epaper.session;

import com.android.volley.Response;
import com.caldario.libs.utils.volley.BaseRequest;

/**
 * Reads one speech session; built like an update call.
 */
final class FetchSessionRequest extends UpdateSessionRequest {

    FetchSessionRequest(int method, String url, Response.ErrorListener errorListener,
                        BaseRequest.ResponseCallback callback, String body) {
        super(method, url, errorListener, callback, body);
    }
}
