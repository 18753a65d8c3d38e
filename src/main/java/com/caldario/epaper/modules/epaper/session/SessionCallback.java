package com.caldario.epaper.modules.epaper.session;

import com.caldario.mobilelib.callback.BaseCallback;

/**
 * Receives the outcome of creating a speech session: success(JSONObject) with the service's reply,
 * or failed(errno, error) and failed(VolleyError).
 */
public abstract class SessionCallback extends BaseCallback {
}
