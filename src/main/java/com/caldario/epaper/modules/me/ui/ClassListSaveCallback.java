/*
 * Handles a returned class list for ClassListActivity. On success it refreshes the selection,
 * caches the list under SHARE_KEY_CLASS_LIST and hides the progress bar. Either failure only hides
 * the bar and leaves the cache alone.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.Serializable;
import java.util.List;

/** 回调 **/
class ClassListSaveCallback extends BaseCallback {
    final ClassListActivity activity;

    ClassListSaveCallback(ClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object object) {
        List<Clazz> alList = (List<Clazz>) object;
        activity.refreshClassSelection(alList);
        CacheManager.getInstance().put("SHARE_KEY_CLASS_LIST",
                (Serializable) alList);
        // The bar is hidden last in every outcome, after the selection and cache are updated.
        activity.hideMiddleProgressBar();
    }

    @Override
    public void failed(int errorCode, Object data) {
        activity.hideMiddleProgressBar();
    }

    @Override
    public void failed(Object data) {
        activity.hideMiddleProgressBar();
    }
}
