/*
 * Reads the apply code from the input. It warns when the code is empty and otherwise starts the
 * class lookup.
 */
package com.caldario.epaper.modules.me.ui;

import android.text.TextUtils;
import android.view.View;

import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;

/** 加入班级 **/
class JoinClassClickListener extends AvertRepeatOnClickListener {
    final JoinClassActivity activity;

    JoinClassClickListener(JoinClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void avertRepeatOnClick(View v) {
        String applyCode = activity.applyCodeInput.getText().toString().trim();
        // Because of trim, input made only of spaces counts as empty. The warning toast reuses the
        // field's hint text.
        if (TextUtils.isEmpty(applyCode)) {
            activity.showToastAlert(activity.applyCodeInput.getHint()
                    .toString());
        } else {
            // 提交查询班级
            activity.queryClassByApplyCode(applyCode);
        }
    }

}
