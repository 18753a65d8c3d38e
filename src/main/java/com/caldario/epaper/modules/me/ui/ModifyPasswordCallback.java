/*
 * Ends the password change request, and every path hides the middle progress bar first. On success
 * it hands over to loadLoginAccounts. A failure without a status shows the connect_disable text,
 * and a failure with a status shows the server's message.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * The password was changed: the saved accounts take the new one, then the success dialog shows.
 */
class ModifyPasswordCallback extends BaseCallback {
    final ModifyPasswordActivity activity;

    ModifyPasswordCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        activity.hideMiddleProgressBar();
        activity.loadLoginAccounts();
    }

    @Override
    public void failed(Object data) {
        activity.hideMiddleProgressBar();
        activity.showToastError(StringIds.connect_disable);
    }

    @Override
    public void failed(int errorCode, Object data) {
        activity.hideMiddleProgressBar();
        activity.showToastError(String.valueOf(data));
    }
}
