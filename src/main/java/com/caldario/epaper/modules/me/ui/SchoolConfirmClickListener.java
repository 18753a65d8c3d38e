/*
 * Confirms the school chosen on the school list. It caches the choice, stores it on the
 * application object and closes the screen with RESULT_OK. If no school is selected, it shows a
 * toast instead. Repeat clicks are held back by the AvertRepeatOnClickListener base class.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.util.ActivityNavigator;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;

class SchoolConfirmClickListener extends AvertRepeatOnClickListener {
    final ChooseSchoolActivity activity;

    SchoolConfirmClickListener(ChooseSchoolActivity activity) {
        super();
        this.activity = activity;
    }

    public void avertRepeatOnClick(View v) {
        SchoolDetail curSchool = this.activity.schoolAdapter.getSelectedSchool();
        if (curSchool != null) {
            CacheManager.getInstance().put("SHARE_KEY_CHOOSE_SCHOOL", curSchool);
            this.activity.application.setSchoolDetail(curSchool);
            // A flag type of 0 also opens the main screen. With any other value, only the result
            // is set for the caller.
            if (this.activity.flagType == 0) {
                ActivityNavigator.jumpToMain(StringIds.go_back, this.activity);
            }
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        this.activity.showToastError(StringIds.no_choose_school);
    }
}
