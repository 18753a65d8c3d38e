/*
 * Callback for one answer submission: on success it posts the submitted Answer to the shared event
 * bus so subscribers learn it went through, while both failure variants do nothing.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.eventbus.EventBusManager;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.mobilelib.callback.BaseCallback;

class AnswerSubmitCallback extends BaseCallback {
	AnswerUploader owner;
	Answer answer;

	AnswerSubmitCallback(AnswerUploader answerUploader, Answer answer) {
		owner = answerUploader;
		this.answer = answer;
	}

	@Override
	public void success(Object data) {
		if (answer != null) {
			EventBusManager.getInstance().post(answer);
		}
	}

	@Override
	public void failed(Object data) {
	}

	@Override
	public void failed(int errorCode, Object data) {
	}

}
