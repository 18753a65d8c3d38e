/*
 * Applies a loaded school list to ChooseSchoolActivity. It replaces the adapter contents and keeps
 * the previous selection only if an equal school is in the new list. The result is stored in the
 * application, the adapter and the cache, and the whole list is cached too. When flagType is 0, it
 * then auto-selects or closes depending on the count. stopRefresh runs on the list view in every
 * outcome.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.Serializable;
import java.util.List;

/** 回调 **/
class SchoolLoadCallback extends BaseCallback {
    final ChooseSchoolActivity activity;

    SchoolLoadCallback(ChooseSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed(Object data) {
        activity.hideMiddleProgressBar();
        activity.showToastError(StringIds.school_error);
        activity.listView.stopRefresh();
    }

    @Override
    public void failed(int errorCode, Object data) {
        activity.hideMiddleProgressBar();
        activity.showToastError(StringIds.school_error);
        activity.listView.stopRefresh();
    }

    @Override
    public void success(Object object) {
        List<SchoolDetail> alList = (List<SchoolDetail>) object;
        activity.schoolAdapter.clear();
        activity.schoolAdapter.addAll(alList);
        // indexOf uses equals. For example, with a new list [A, B] and B selected before, the
        // index is 1 and B is kept. If C was selected before, the index is -1 and the selection
        // becomes null.
        int chooseIndex = alList.indexOf(activity.schoolAdapter.getSelectedSchool());
        SchoolDetail schoolDetail = alList.isEmpty() ? null
                : chooseIndex != -1 ? alList.get(chooseIndex) : null;
        activity.application.setSchoolDetail(schoolDetail);
        activity.schoolAdapter.setSelectedSchool(schoolDetail);
        CacheManager.getInstance().put("SHARE_KEY_CHOOSE_SCHOOL",
                schoolDetail);
        // RESULT_OK is set even when the chosen school is null.
        activity.setResult(Activity.RESULT_OK);

        CacheManager.getInstance().put("SHARE_KEY_ALL_SCHOOL",
                (Serializable) alList);
        activity.hideMiddleProgressBar();
        // These adapter selections come after the cache and application writes, so with flagType 0
        // and several schools the adapter shows the first one while the stored choice stays as
        // matched above.
        if (activity.flagType == 0) {
            if (alList != null && !alList.isEmpty()) {
                if (alList.size() == 1) {
                    activity.schoolAdapter.setSelectedSchool(alList.get(0));
                    // With exactly one school, it is selected and the view at getRightId is
                    // clicked in code, as if tapped.
                    activity.findViewById(activity.getRightId()).performClick();
                } else {
                    activity.schoolAdapter.setSelectedSchool(alList.get(0));
                }
            } else {
                // With flagType 0 and no schools, the activity closes.
                activity.finish();
            }
        }
        activity.listView.stopRefresh();
    }

}
