/*
 * Takes a class list result for JoinClassActivity. On success the list is written to the cache
 * under SHARE_KEY_CLASS_LIST and set on the application. The class held here is used only when the
 * request fails.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.Serializable;
import java.util.List;

/** 回调 **/
class ClassListUpdateCallback extends BaseCallback {
    final JoinClassActivity activity;
    final Clazz clazz;

    ClassListUpdateCallback(JoinClassActivity activity, Clazz clazz) {
        this.activity = activity;
        this.clazz = clazz;
    }

    @Override
    public void success(Object result) {
        CacheManager.getInstance().put("SHARE_KEY_CLASS_LIST",
                (Serializable) result);
        // The same list object is given to both the cache call and the application.
        activity.application.setClassList((List<Clazz>) result);
    }

    /**
     * On any failure, the joined class is added to the cache through cacheClassList instead.
     */
    @Override
    public void failed(int errorCode, Object data) {
        activity.cacheClassList(clazz);
    }

    @Override
    public void failed(Object data) {
        activity.cacheClassList(clazz);
    }

}
