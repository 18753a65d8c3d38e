/*
 * Implements HttpRequest's hook for verify info by reading back the object stored through CWSys
 * under a single shared key.
 */
package com.caldario.epaper.application;

import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.libs.utils.volley.HttpRequest;

/**
 * Gives requests the verify info saved at the last sign-in, so a restarted app keeps its session.
 */
class AppVerifyInfoListener implements HttpRequest.VerifyInfoListener {
    final EApplication application;

    AppVerifyInfoListener(EApplication application) {
        this.application = application;
    }

    @Override
    public BaseRequest.VerifyInfo loadVerifyInfo() {
        // Any exception, including a ClassCastException when the stored object is not a
        // VerifyInfo, is logged and yields null instead of reaching HttpRequest.
        try {
            return (BaseRequest.VerifyInfo) CWSys.getSharedSerializable("SHARE_KEY_VERITIFY_INFO");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
