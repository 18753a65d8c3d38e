/*
 * Lets the user change their password. submit checks the three fields locally and only then sends
 * the current and new password through MeDao, with a progress bar. A callback reports the outcome
 * and may call loadLoginAccounts to read the cached login accounts. Success ends in a dialog that
 * cannot be dismissed except through its button.
 */
package com.caldario.epaper.modules.me.ui;

import android.text.TextUtils;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.modules.me.upload.PasswordValidator;
import com.caldario.epaper.modules.me.widget.LineEditText;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.MessageDialog;

public class ModifyPasswordActivity extends BaseActivity {

    private LineEditText currentPassword;
    private LineEditText newPassword;
    private LineEditText confirmPassword;

    @Override
    protected int setView() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void findViews() {
        currentPassword = (LineEditText) findViewById(R.id.modify_password_current);
        newPassword = (LineEditText) findViewById(R.id.modify_password_new);
        confirmPassword = (LineEditText) findViewById(R.id.modify_password_confirm_new);
    }

    @Override
    protected void initEvent() {
        setRightBtnListener(new ModifyRightBtnClickListener(this));
    }

    @Override
    protected void init() {
        setTitleText(R.string.modify_password);
        setRightBtnText(android.R.string.ok);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Checks run in a fixed order and stop at the first failure. An empty current password is
     * reported before anything else. A mismatch between the new and confirm fields comes next, and
     * the validator runs only on a matching new password. For example, an empty current password
     * with mismatched new fields shows only the current-password error.
     */
    final void submit() {
        String current = currentPassword.getText().toString();
        String created = newPassword.getText().toString();
        String confirmed = confirmPassword.getText().toString();
        if (TextUtils.isEmpty(current)) {
            showToastError(R.string.current_password_error);
        } else if (!created.equals(confirmed)) {
            showToastError(R.string.pass_not_same);
        } else if (!PasswordValidator.isValidPassword(created)) {
            showToastError(R.string.register_password_hint_fail);
        } else {
            showMiddleProgressBar(getTitleText());
            MeDao.getInstance().modifyPossword(current, created, new ModifyPasswordCallback(this));
        }
    }

    final void loadLoginAccounts() {
        // The extra false argument goes straight to CacheManager.get along with the key.
        CacheManager.getInstance().get("SHARE_KEY_LOGIN_ACCOUNT_LIST",
                new LoginAccountsCallback(this), false);
    }

    /**
     * Because the dialog is not cancelable, the user can only leave through the OK button, whose
     * listener handles what happens next.
     */
    final void showModifySuccessDialog() {
        MessageDialog dialog = new MessageDialog(
                this);
        dialog.setCancelable(false);
        dialog.setMessage(R.string.modify_password_success);
        dialog.setPositiveButton(getString(android.R.string.ok),
                new ModifySuccessClickListener(this), true, getResources().getDrawable(
                        R.drawable.dialog_floor_selector));
        dialog.show();
    }

}
