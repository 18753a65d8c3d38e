/*
 * Receives the saved login account list after a password change and writes the new password into
 * the current user's entries. It then stores the list back in the cache and shows the success
 * dialog. If the list read fails, the dialog is shown anyway.
 */
package com.caldario.epaper.modules.me.ui;

import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.bean.LoginAccountInfo;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.Serializable;
import java.util.List;

/**
 * The saved accounts: the signed-in user's entry takes the new password, so signing in from the
 * saved list keeps working.
 */
class LoginAccountsCallback extends BaseCallback {
    final ModifyPasswordActivity activity;

    LoginAccountsCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        List<LoginAccountInfo> accounts = (List<LoginAccountInfo>) data;
        long userId = activity.getUserInfoBase().getUserId();
        // The new password is read again from the form's new-password field, so that field must
        // still hold the submitted value when this runs.
        String password = ((TextView) activity.findViewById(ResourceIds.modify_password_new)).getText().toString();
        for (LoginAccountInfo account : accounts) {
            // Every entry with the user's id is updated, duplicates included.
            if (account.getUserId() == userId) {
                account.setUserPwd(password);
            }
        }
        CacheManager.getInstance().put("SHARE_KEY_LOGIN_ACCOUNT_LIST", (Serializable) accounts, false);
        activity.showModifySuccessDialog();
    }

    @Override
    public void failed(int errorCode, Object data) {
        // A failed account list read still shows the success dialog; the cached list is simply
        // left unchanged.
        activity.showModifySuccessDialog();
    }
}
