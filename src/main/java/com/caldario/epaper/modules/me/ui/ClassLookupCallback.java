/*
 * Handles the lookup of a class by its apply code. When a class comes back, a dialog shows its
 * name and school. OK goes through ConfirmJoinClickListener, which uses the code kept here to
 * join, and Cancel just closes the dialog. A null class follows the uncoded failure path.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.widget.CustomDialog;

/** 回调 **/
class ClassLookupCallback extends BaseCallback {
    final JoinClassActivity activity;
    /**
     * Kept so the confirm listener can submit the same code the lookup used.
     */
    final String code;

    ClassLookupCallback(JoinClassActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void success(Object result) {
        Clazz clazz = (Clazz) result;
        if (clazz != null) {
            // 显示信息对话框
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle(clazz.getClassName());
            // getSchool must return a school here, or building the dialog fails before it is
            // shown.
            dialog.setMessage(clazz.getSchool().getSchoolName());
            dialog.setPositiveButton(android.R.string.ok, new ConfirmJoinClickListener(
                    ClassLookupCallback.this));
            dialog.setNegativeButton(
                    android.R.string.cancel, null);
            // Not cancelable, so only OK or Cancel closes the dialog.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            failed(null);
        }
    }

    @Override
    public void failed(int errorCode, Object result) {
        activity.hideMiddleProgressBar();
        // String.valueOf turns a null result into the text "null" in the toast.
        activity.showToastError(String.valueOf(result));
    }

    @Override
    public void failed(Object data) {
        activity.hideMiddleProgressBar();
        activity.showToastError(StringIds.connect_disable);
    }

}
