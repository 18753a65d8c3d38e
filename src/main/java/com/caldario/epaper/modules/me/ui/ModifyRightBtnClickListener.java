/*
 * Forwards the title bar's right button click to the activity's submit method; the listener holds
 * no logic or state of its own.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

/**
 * The title bar's OK button: check the fields and change the password.
 */
class ModifyRightBtnClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    ModifyRightBtnClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
