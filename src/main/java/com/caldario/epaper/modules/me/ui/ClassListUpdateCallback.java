package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.listener.BaseCallBack;

import java.io.Serializable;
import java.util.List;

/** 回调 **/
class ClassListUpdateCallback extends BaseCallBack {
    final JoinClassActivity activity;
    final Clazz clazz;

    ClassListUpdateCallback(JoinClassActivity activity, Clazz clazz) {
        this.activity = activity;
        this.clazz = clazz;
    }

    /**
     * The server list replaces both the cached list and the application's list.
     */
    @Override
    public void success(Object result) {
        CacheManager.getInstance().putCache("SHARE_KEY_CLASS_LIST",
                (Serializable) result);
        activity.application.setClassList((List<Clazz>) result);
    }

    /**
     * On any failure, the joined class is added to the cache through addClassToCache instead.
     */
    @Override
    public void failed(int arg0, Object arg1) {
        activity.addClassToCache(clazz);
    }

    @Override
    public void failed(Object arg1) {
        activity.addClassToCache(clazz);
    }

}
