/*
 * Feeds the loaded work resource into the browser page. On success it hides the progress bar and
 * sets checked before work. Both failure forms pass the raw error to showLoadError.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.mobilelib.callback.BaseCallback;

/**
 * The work's resource file: the page gets it as "work", with the questions picked for the work
 * as "checked".
 */
class WorkResourceCallback extends BaseCallback {
    final DoWorkBrowerActivity activity;

    WorkResourceCallback(DoWorkBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result) {
        activity.hideMiddleProgressBar();
        activity.setPageData("checked", activity.checkedResource);
        // The result is cast to String, so the loader must deliver the file as text.
        activity.setPageData("work", (String) result);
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
