/*
 * Merges a newly joined class into the stored class list. On success the list in the result gets
 * the class appended, unless an equal one is already there, and is then written to the cache under
 * SHARE_KEY_CLASS_LIST and set on the application. On any failure both are replaced by a list
 * holding only this class.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 回调 **/
class ClassAddCallback extends BaseCallback {
    final JoinClassActivity activity;
    final Clazz clazz;

    ClassAddCallback(JoinClassActivity activity, Clazz clazz) {
        this.activity = activity;
        this.clazz = clazz;
    }

    @Override
    public void success(Object result) {
        List<Clazz> alList = (List<Clazz>) result;
        // A null result counts as an empty list, so the joined class becomes its only entry.
        if (alList == null) {
            alList = new ArrayList<Clazz>();
        }

        // contains uses Clazz.equals, so when a matching class is already listed neither the cache
        // nor the application is touched.
        if (!alList.contains(clazz)) {
            alList.add(clazz);
            CacheManager.getInstance().put("SHARE_KEY_CLASS_LIST",
                    (Serializable) alList);
            activity.application.setClassList(alList);
        }
    }

    @Override
    public void failed(int errorCode, Object data) {
        // The coded failure reuses the uncoded path, so both failures behave the same.
        failed(null);
    }

    @Override
    public void failed(Object data) {
        List<Clazz> alList = new ArrayList<Clazz>();
        alList.add(clazz);
        CacheManager.getInstance().put("SHARE_KEY_CLASS_LIST",
                (Serializable) alList);
        activity.application.setClassList(alList);
    }

}
