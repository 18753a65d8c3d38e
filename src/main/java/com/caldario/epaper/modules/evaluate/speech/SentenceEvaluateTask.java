/*
 * Applies one sentence evaluation result much as the word result task does, with three
 * differences. Here the score is applied before the prompt decision and always with false, and the
 * view also receives the sentence and the current record. With assess set, score feedback plays
 * instead of the follow-up being blocked. errorCode -2 and -3 reset the record state first, -3
 * suppresses the prompt once, and -2 ends by posting SpeechEvent(1) and finishing the evaluation.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.modules.evaluate.bean.SpeechEvent;
import com.caldario.eventbus.EventBusManager;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;

class SentenceEvaluateTask implements Runnable {

	final SpeechEvaluator controller;
	final int errorCode;
	final EvaluateResult result;

	SentenceEvaluateTask(SpeechEvaluator controller, int errorCode, EvaluateResult result) {
		this.controller = controller;
		this.errorCode = errorCode;
		this.result = result;
	}

	@Override
	public void run() {
		if (errorCode == -2) {
			controller.view.resetRecordState();
			if (controller.callback != null) {
				controller.callback.onReset();
			}
		}
		if (errorCode == -3) {
			controller.retryable = false;
			controller.view.resetRecordState();
			if (controller.callback != null) {
				controller.callback.onReset();
			}
		}
		int score = (int) result.getScore();
		controller.applyScore(score, false);
		// 分数低于20且本句尚未提示过时,播放提示
		boolean prompt = !controller.prompted && (score < 20) && controller.retryable;
		// Restored after the prompt test, so -3 suppresses only this result's prompt.
		controller.retryable = true;

		controller.view.showResult(result, controller.sentence, controller.currentRecord());

		if (prompt) {
			// 提示后重放当前句子
			controller.replaying = true;
			controller.prompted = true;
			controller.operateStatus = 3;
			controller.playStatus = 6;
			String message = WordTextNormalizer.resolve(WordTextNormalizer.promptText);
			AudioPlayer.getInstance().play(message, controller.context, "pcm");
		} else if (controller.assess) {
			controller.playScoreFeedback(score);
		} else if (controller.playBack) {
			controller.operateStatus = 3;
			controller.playStatus = 5;
			controller.replaySentence(controller.index);
		} else if (controller.operateStatus != -1
				&& controller.operateStatus != -4) {
			controller.advance();// 完成
		}
		if (errorCode == -2) {
			EventBusManager.getInstance().post(new SpeechEvent(1));
			controller.finishEvaluate();
		}
	}
}
