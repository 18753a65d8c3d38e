/*
 * Closes the confirmation dialog, then joins the class using the activity and code stored on the
 * lookup callback.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/** 提交申请 **/
class ConfirmJoinClickListener implements OnClickListener {
    final ClassLookupCallback callback;

    ConfirmJoinClickListener(ClassLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.joinClassByCode(callback.code);
    }

}
