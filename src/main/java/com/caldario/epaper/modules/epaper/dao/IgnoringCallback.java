/*
 * Callback that discards both failure forms and leaves no-argument success to BaseCallback;
 * logMessage uses it for fire-and-forget logging.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.mobilelib.callback.BaseCallback;

class IgnoringCallback extends BaseCallback {

    @Override
    public void success() {
        super.success();
    }

    @Override
    public void failed(int errorCode, Object errorMsg) {
    }

    @Override
    public void failed(Object errorMsg) {
    }
}
