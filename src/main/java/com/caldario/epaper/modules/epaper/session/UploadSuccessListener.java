package com.caldario.epaper.modules.epaper.session;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * Hands a transport error of the upload call to the caller's callback.
 */
final class UploadSuccessListener implements Response.ErrorListener {
    final BaseCallback listener;

    UploadSuccessListener(BaseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.failed(error);
    }
}
