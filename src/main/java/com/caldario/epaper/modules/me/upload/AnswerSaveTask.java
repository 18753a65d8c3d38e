/*
 * Runnable that stores one Answer through StudyRecordDB.insertWorkData when run, letting the
 * caller choose the thread that does the database write.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;

class AnswerSaveTask implements Runnable {
	AnswerUploader owner;
	Answer answer;

	AnswerSaveTask(AnswerUploader answerUploader, Answer answer) {
		owner = answerUploader;
		this.answer = answer;
	}

	@Override
	public void run() {
		StudyRecordDB.insertWorkData(answer);
	}
}
