package com.caldario.epaper.modules.epaper.session;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * Hands a transport error of the fetch call to the caller's callback.
 */
final class FetchSuccessListener implements Response.ErrorListener {
    final BaseCallback listener;

    FetchSuccessListener(BaseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.failed(error);
    }
}
