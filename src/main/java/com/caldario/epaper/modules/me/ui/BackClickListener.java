/*
 * Handles a click on the class list screen by calling MeNavigator.jumpToJoinClass with go_back,
 * the activity and the arguments 1 and 1; the base class calls avertRepeatOnClick.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;

/** 事件类 **/
class BackClickListener extends AvertRepeatOnClickListener {
    final ClassListActivity activity;

    BackClickListener(ClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void avertRepeatOnClick(View v) {
        MeNavigator.jumpToJoinClass(StringIds.go_back, activity, 1, 1);
    }
}
