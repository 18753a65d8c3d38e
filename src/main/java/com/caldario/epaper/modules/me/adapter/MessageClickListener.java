/*
 * Opens a dialog titled with the work-message string, showing the message captured at
 * construction, with a single acknowledge button. The adapter only supplies the activity the
 * dialog uses as its context.
 */
package com.caldario.epaper.modules.me.adapter;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.widget.MessageDialog;

/**
 * The teacher's message of a work, in a dialog.
 */
class MessageClickListener implements View.OnClickListener {
    final MyWorkAdapter adapter;
    final String message;

    MessageClickListener(MyWorkAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        MessageDialog dialog = new MessageDialog(adapter.activity);
        dialog.setTitle(StringIds.work_message);
        dialog.setMessage(message);
        dialog.setPositiveButton(StringIds.i_know, null);
        dialog.show();
    }
}
