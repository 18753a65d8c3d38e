/*
 * Tap handler for the study record list that opens the operation menu for some answers.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.modules.epaper.bean.Answer;

class AnswerItemClickListener implements AdapterView.OnItemClickListener {

	AnswerItemClickListener(StudyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions whose item is null are skipped.
		Answer answer = (Answer) parent.getItemAtPosition(position);
		if (answer != null) {
			int moduleId = answer.getModuleId();
			// Only module ids 5, 10 and 15 get the operation menu. Taps on rows with any other
			// module id do nothing.
			if (moduleId == 5
					|| moduleId == 10
					|| moduleId == 15) {

				activity.showOperationMenu(answer);
			}
		}
	}

	final StudyRecordActivity activity;
}
