/*
 * Checks the registration form in a fixed order: name, matching passwords, password rules, then
 * agreement. It stops at the first failure with a toast, and only a form that passes all four is
 * sent to MeDao.registerUser. On success it returns RESULT_OK with the created user and the typed
 * password. A failure without a code and one with a code give different toasts.
 */
package com.caldario.epaper.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.bean.RegistUser;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.modules.me.upload.PasswordValidator;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;
import com.caldario.mobilelib.ui.BaseActivity;

/**
 * Creates an account from a name and a password, and hands the new user back to the login form.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Sent as the sex field, since the form does not ask for one.
     */
    private static final String SEX_UNSET = "0";
    private EditText nameEdit;
    private EditText passwordEdit;
    private EditText confirmEdit;
    private CheckBox agreeBox;

    @Override
    protected int setView() {
        return LayoutIds.activity_register;
    }

    @Override
    protected void findViews() {
        nameEdit = (EditText) findViewById(ResourceIds.reg_name);
        passwordEdit = (EditText) findViewById(ResourceIds.reg_pass);
        confirmEdit = (EditText) findViewById(ResourceIds.reg_pass1);
        agreeBox = (CheckBox) findViewById(ResourceIds.cb_is_agree);
    }

    @Override
    protected void initEvent() {
        findViewById(ResourceIds.btn_reg).setOnClickListener(new AvertRepeatOnClickListener() {
            @Override
            public void avertRepeatOnClick(View v) {
                register();
            }
        });
    }

    @Override
    protected void init() {
        setValideSource(false);
        setTitleText(StringIds.register);
    }

    final void register() {
        // The name is trimmed, so a name of only spaces counts as empty. The password is taken as
        // typed, spaces included, and compared exactly with the confirmation.
        String name = nameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToastError(StringIds.account_null);
        } else if (!password.equals(confirmEdit.getText().toString())) {
            showToastError(StringIds.pass_not_same);
        } else if (!PasswordValidator.isValidPassword(password)) {
            showToastError(StringIds.register_password_hint_fail);
        } else if (!agreeBox.isChecked()) {
            showToastError(StringIds.register_agree_rule);
        } else {
            // The spinner shows the title text, and each of the three callbacks hides it before
            // doing anything else.
            showMiddleProgressBar(getTitleText());
            // MeDao hands these on in the order of MeRequest.registerUser: name, sex, password.
            MeDao.getInstance().registerUser(name, SEX_UNSET, password, new BaseCallback() {
                @Override
                public void success(Object result) {
                    hideMiddleProgressBar();
                    Intent data = new Intent();
                    // The cast fails unless the result is a RegistUser; these two extras keys are
                    // the ones ActivityNavigator documents for the caller.
                    data.putExtra("INTENT_FLAG_OBJ", (RegistUser) result);
                    // The plain password goes back to the caller together with the new user.
                    data.putExtra("INTENT_FLAG_STR", password);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void failed(Object error) {
                    hideMiddleProgressBar();
                    // Without a code, the failure gets the fixed no-connection message.
                    showToastError(StringIds.connect_disable);
                }

                @Override
                public void failed(int code, Object error) {
                    hideMiddleProgressBar();
                    // With a code, the error object is shown as text through String.valueOf.
                    showToastError(String.valueOf(error));
                }
            });
        }
    }
}
