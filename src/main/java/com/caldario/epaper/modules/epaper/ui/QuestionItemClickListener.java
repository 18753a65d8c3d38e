/*
 * Returns the tapped row's position to the caller as an OK result and closes the question picker.
 * The position is the adapter index, so the first question is 0.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Goes back to the work screen at the question picked, given in INTENT_FLAG_POSITION.
 */
class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final SelectQuestionActivity activity;

    QuestionItemClickListener(SelectQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("INTENT_FLAG_POSITION", position);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
