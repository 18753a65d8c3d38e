package com.caldario.epaper.application;

import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

class EpaperListCallback extends BaseCallback {
    final EApplication application;

    EpaperListCallback(EApplication application) {
        this.application = application;
    }

    @Override
    public void success(Object o) {
        // A non-List result throws ClassCastException here; both failed methods leave newspapers
        // unchanged.
        this.application.newspapers = (List) o;
    }

    @Override
    public void failed(int key, Object o) {
    }

    @Override
    public void failed(Object o) {
    }
}
