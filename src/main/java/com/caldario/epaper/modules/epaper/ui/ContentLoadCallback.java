/*
 * First step of the browser activity's load chain: the parsed main.json gives the path of the
 * module list file, which the activity loads next, while both failure forms go to its load-error
 * display.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.mobilelib.bean.Main;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * The chapter's main.json: goes on to its module list file.
 */
class ContentLoadCallback extends BaseCallback {
    final DoWorkBrowerActivity activity;

    ContentLoadCallback(DoWorkBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result) {
        activity.loadContentFile(((Main) result).getContentFile());
    }

    @Override
    public void failed(Object error) {
        activity.showLoadError(error);
    }

    @Override
    public void failed(int code, Object error) {
        activity.showLoadError(error);
    }
}
