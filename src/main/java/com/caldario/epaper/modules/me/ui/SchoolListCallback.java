/*
 * Replaces the adapter's schools with the fetched list and then loads the school info. The school
 * info is loaded on failure too, where the old list is kept, so that step runs whatever the
 * outcome.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

class SchoolListCallback extends BaseCallback {
    final ChooseSchoolActivity activity;

    SchoolListCallback(ChooseSchoolActivity activity) {
        super();
        this.activity = activity;
    }

    public void success(Object data) {
        this.activity.schoolAdapter.clear();
        this.activity.schoolAdapter.addAll((List) data);
        this.activity.loadSchoolInfo();
    }

    public void failed(int statusCode, Object message) {
        this.activity.loadSchoolInfo();
    }

    public void failed(Object message) {
        this.activity.loadSchoolInfo();
    }
}
