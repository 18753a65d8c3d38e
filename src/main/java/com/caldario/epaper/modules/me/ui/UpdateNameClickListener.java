/*
 * Reads the name field and sends it to the activity's update when the activity accepts it;
 * otherwise it shows the invalid-name message. Repeat clicks are held back by the base class.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;

class UpdateNameClickListener extends AvertRepeatOnClickListener {
    final UpdateUserNameActivity activity;

    UpdateNameClickListener(UpdateUserNameActivity activity) {
        super();
        this.activity = activity;
    }

    public void avertRepeatOnClick(View v) {
        String userName = String.valueOf(this.activity.nameEdit.getText());
        if (this.activity.isNameValid(userName)) {
            this.activity.updateUserName(userName);
        } else {
            this.activity.showNameInvalid();
        }
    }
}
