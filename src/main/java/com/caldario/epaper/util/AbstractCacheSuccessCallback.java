/*
 * Adapts BaseCallback to two hooks: success passes the value to doHandleData, and both failed
 * forms, CacheManager's NOT_FOUND miss included, call doHandlerFail, which does nothing unless
 * overridden.
 */
package com.caldario.epaper.util;

import com.caldario.mobilelib.callback.BaseCallback;

/**
 * A CacheManager read that hands a found value to doHandleData and a miss or failure to
 * doHandlerFail.
 */
public abstract class AbstractCacheSuccessCallback extends BaseCallback {

    protected abstract void doHandleData(Object data);

    protected void doHandlerFail() {
    }

    @Override
    public void success(Object data) {
        doHandleData(data);
    }

    @Override
    public void failed(Object error) {
        doHandlerFail();
    }

    @Override
    public void failed(int code, Object error) {
        doHandlerFail();
    }
}
