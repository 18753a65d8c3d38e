/*
 * Screen for editing the user's real name, with the field prefilled from the current user info.
 * The save button runs UpdateNameClickListener. updateUserName sends the trimmed name to MeDao
 * behind the progress bar, and UpdateUserNameCallback receives the same trimmed value.
 */
package com.caldario.epaper.modules.me.ui;

import android.widget.EditText;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.mobilelib.ui.BaseActivity;

/**
 * Changes the user's real name: the title bar's save button sends it; the result tells the caller
 * the name changed (isNeedUpdateUserName).
 */
public class UpdateUserNameActivity extends BaseActivity {
    EditText nameEdit;

    @Override
    protected int setView() {
        return LayoutIds.activity_update_username;
    }

    @Override
    protected void findViews() {
        nameEdit = (EditText) findViewById(ResourceIds.update_username_edit);
    }

    @Override
    protected void initEvent() {
        setRightBtnListener(new UpdateNameClickListener(this));
    }

    @Override
    protected void init() {
        setTitleText(StringIds.update_username);
        setRightBtnText(StringIds.save);
        nameEdit.setText(getUserInfoBase().getRealName());
    }

    /**
     * 2 to 10 characters, not counting spaces at either end.
     */
    boolean isNameValid(String name) {
        // For example, " Li " trims to "Li" of length 2 and is valid; a null name throws
        // NullPointerException.
        String trimmed = name.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 10;
    }

    void updateUserName(String name) {
        showMiddleProgressBar(getTitleText());
        // The name is trimmed for both the request and the callback, so both see the same value.
        MeDao.getInstance().updateUserName(name.trim(), new UpdateUserNameCallback(this, name.trim()));
    }

    void showNameInvalid() {
        showToastError(StringIds.name_invalid);
    }
}
