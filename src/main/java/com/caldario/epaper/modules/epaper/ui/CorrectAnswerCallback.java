/*
 * Callback for the marking of a done work in the browser activity. It first answers a cache
 * lookup. On a coded failure it retries once against the server through MeDao, using a copy
 * flagged fromServer. Whatever happens, loadModuleData runs last, so the page always goes on to
 * load.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.text.TextUtils;

import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * The marking of a work done, from the cache or, when it is not cached yet, from the server
 * (which caches it). The page gets it as "correct"; the work and the answers given are loaded
 * either way.
 */
class CorrectAnswerCallback extends BaseCallback {
    final DoWorkBrowerActivity activity;
    /**
     * Set on the retry copy, so a second coded failure stops here instead of asking the server
     * again.
     */
    boolean fromServer;

    CorrectAnswerCallback(DoWorkBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result) {
        // String.valueOf turns a null result into the text "null".
        activity.setPageData("correct", String.valueOf(result));
        activity.loadModuleData();
    }

    @Override
    public void failed(int code, Object error) {
        // With no work id there is nothing to ask the server for, so loading goes on without the
        // marking.
        if (!fromServer && !TextUtils.isEmpty(activity.doWorkId)) {
            CorrectAnswerCallback serverCallback = new CorrectAnswerCallback(activity);
            serverCallback.fromServer = true;
            MeDao.getInstance().getListenWorkCorrect(activity.doWorkId, serverCallback);
        } else {
            activity.loadModuleData();
        }
    }

    @Override
    public void failed(Object error) {
        activity.loadModuleData();
    }
}
