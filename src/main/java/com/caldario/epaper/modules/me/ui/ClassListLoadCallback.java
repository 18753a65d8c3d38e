/*
 * Receives a loaded class list for ClassListActivity. Only on success does it update the selection
 * from that list before the follow-up fetch.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

/** 回调 **/
class ClassListLoadCallback extends BaseCallback {
    final ClassListActivity activity;

    ClassListLoadCallback(ClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object object) {
        // fetchClassList runs after success and after either failure.
        activity.refreshClassSelection((List<Clazz>) object);
        activity.fetchClassList();
    }

    @Override
    public void failed(int errorCode, Object data) {
        // On failure the selection shown is left as it was, because refreshClassSelection is
        // skipped.
        activity.fetchClassList();
    }

    @Override
    public void failed(Object data) {
        activity.fetchClassList();
    }

}
