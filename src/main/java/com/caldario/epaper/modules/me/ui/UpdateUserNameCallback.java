/*
 * Completes the name-change request. On success it updates and caches the user info and returns
 * the change to the caller, as its javadoc states. Each failure overload hides the progress bar
 * and shows a toast: the server's message for the status-code overload, and a fixed modify-failure
 * text for the other.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.content.Intent;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

class UpdateUserNameCallback extends BaseCallback {
    final UpdateUserNameActivity activity;
    final String userName;

    UpdateUserNameCallback(UpdateUserNameActivity activity, String userName) {
        super();
        this.activity = activity;
        this.userName = userName;
    }

    /**
     * The new real name is written into the cached user info before finishing. The caller gets
     * RESULT_OK with isNeedUpdateUserName set to true.
     */
    public void success(Object data) {
        this.activity.getUserInfoBase().setRealName(this.userName);
        // The stored user info is saved again, so the new name lasts beyond this screen.
        CacheManager.getInstance().put("SHARE_KEY_USER_INFO_BASE", this.activity.getUserInfoBase(), false);
        Intent intent = new Intent();
        intent.putExtra("isNeedUpdateUserName", true);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        // The bar is hidden after finish is called; finish does not end this method, so the call
        // still runs.
        this.activity.hideMiddleProgressBar();
    }

    public void failed(int statusCode, Object message) {
        this.activity.hideMiddleProgressBar();
        this.activity.showToastError(String.valueOf(message));
    }

    public void failed(Object message) {
        this.activity.hideMiddleProgressBar();
        this.activity.showToastError(StringIds.modify_name_fail);
    }
}
