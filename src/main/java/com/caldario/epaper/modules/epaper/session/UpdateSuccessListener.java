package com.caldario.epaper.modules.epaper.session;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * Hands a transport error of the update call to the caller's callback.
 */
final class UpdateSuccessListener implements Response.ErrorListener {
    final BaseCallback listener;

    UpdateSuccessListener(BaseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.failed(error);
    }
}
