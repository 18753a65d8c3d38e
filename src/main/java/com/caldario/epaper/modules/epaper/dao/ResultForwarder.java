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
    public void success(Object obj, int restype, int resCount, String errorMessage) {
        // Success needs both restype and resCount at 0. For example, restype 0 with resCount 3
        // reports failed(3, errorMessage).
        if (restype == 0 && resCount == 0){
            callback.success(obj);
        }else {
            callback.failed(resCount, errorMessage);
        }
    }
}
