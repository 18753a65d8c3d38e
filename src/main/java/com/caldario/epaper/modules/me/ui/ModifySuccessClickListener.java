/*
 * Finishes ModifyPasswordActivity when the success dialog's button is clicked, without setting a
 * result or touching the dialog.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

/**
 * The success dialog's button closes the screen.
 */
class ModifySuccessClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    ModifySuccessClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
