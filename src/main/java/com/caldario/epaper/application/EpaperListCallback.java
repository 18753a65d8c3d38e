/*
 * Stores the newspaper list delivered to it in EApplication.newspapers. Both failure paths do
 * nothing, which leaves the earlier value in place.
 */
package com.caldario.epaper.application;

import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

class EpaperListCallback extends BaseCallback {
    final EApplication application;

    EpaperListCallback(EApplication application) {
        this.application = application;
    }

    @Override
    public void success(Object result) {
        // This is an unchecked raw cast, so a non-list result throws ClassCastException.
        this.application.newspapers = (List) result;
    }

    @Override
    public void failed(int code, Object error) {
    }

    @Override
    public void failed(Object error) {
    }
}
