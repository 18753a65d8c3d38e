/*
 * Adapts BaseRequest response callbacks to a BaseCallback.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.mobilelib.callback.BaseCallback;

final class ForwardingResponseCallback extends BaseRequest.ResponseCallback {
    final BaseCallback callback;

    ForwardingResponseCallback(BaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        callback.failed(errorCode, errorMsg);
    }

    /**
     * Success needs both result and errorCode to be 0. For example, result 0 with errorCode 5152
     * goes to failed(5152, errorMsg), and the response is dropped.
     */
    @Override
    public void success(Object response, int result, int errorCode, String errorMsg) {
        if (result == 0 && errorCode == 0) {
            callback.success(response);
        } else {
            callback.failed(errorCode, errorMsg);
        }
    }

}
