/*
 * Handles the join request result. For a returned class it hides the progress bar, shows a success
 * toast, caches the class, makes it the default, then leaves the screen. A null class takes the
 * uncoded failure path, which shows connect_disable.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.mobilelib.callback.BaseCallback;

/** 回调 **/
class JoinResultCallback extends BaseCallback {
    final JoinClassActivity activity;

    JoinResultCallback(JoinClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result) {
        Clazz clazz = (Clazz) result;
        if (clazz != null) {
            activity.hideMiddleProgressBar();
            activity.showToastSuccess(StringIds.join_class_success);
            // 缓存班级
            activity.cacheClassList(clazz);
            activity.saveDefaultClass(clazz);
            // 返回
            if (activity.flagType == 0) {
                MeNavigator.jumpToClassList(activity,
                        StringIds.go_back,
                        0);
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
            // finish runs in both branches, after caching and saving the default, so those happen
            // before the screen closes.
            activity.finish();
        } else {
            failed(null);
        }
    }

    @Override
    public void failed(int errorCode, Object result) {
        activity.hideMiddleProgressBar();
        activity.showToastError(String.valueOf(result));
    }

    @Override
    public void failed(Object data) {
        activity.hideMiddleProgressBar();
        activity.showToastError(StringIds.connect_disable);
    }
}
