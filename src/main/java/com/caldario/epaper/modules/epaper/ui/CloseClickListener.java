/*
 * Sets RESULT_OK with no data and finishes, so the caller's onActivityResult receives only the
 * result code.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.view.View;

/**
 * Closes the question list and asks the work screen to hand in the work and show its result.
 */
class CloseClickListener implements View.OnClickListener {
    final SelectQuestionActivity activity;

    CloseClickListener(SelectQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before finish so the code reaches the caller.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
