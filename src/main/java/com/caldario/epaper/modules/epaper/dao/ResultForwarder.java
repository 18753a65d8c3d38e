/*
 * Adapts a BaseRequest.ResponseCallback to a BaseCallback. error(errno, error) goes on unchanged,
 * while success reports success only when both status codes are zero; otherwise it reports failed
 * with errorCode and errorMessage.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.mobilelib.callback.BaseCallback;

final class ResultForwarder extends BaseRequest.ResponseCallback{
    final BaseCallback callback;

    ResultForwarder(BaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void error(int errno, String error) {
        callback.failed(errno, error);
    }

    @Override
    public void success(Object response, int result, int errorCode, String errorMessage) {
        // Success needs both result and errorCode at 0. For example, result 0 with errorCode 3
        // reports failed(3, errorMessage).
        if (result == 0 && errorCode == 0){
            callback.success(response);
        }else {
            callback.failed(errorCode, errorMessage);
        }
    }
}
