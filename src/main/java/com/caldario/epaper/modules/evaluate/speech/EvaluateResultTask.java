/*
 * Applies one word's evaluation result. errorCode -2 and -3 first reset the record view and notify
 * the callback, and -3 also clears retryable so no low-score prompt plays for this result. The
 * truncated score then updates the controller and the view. The task then chooses a prompt clip
 * that replays the word, a playback of the word, or advancing. With errorCode -2 it ends by
 * posting SpeechEvent(1) and finishing the evaluation.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.modules.evaluate.bean.SpeechEvent;
import com.caldario.eventbus.EventBusManager;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;

class EvaluateResultTask implements Runnable {
	
	final SpeechController controller;
	final int errorCode;
	final EvaluateResult result;
	
	EvaluateResultTask(SpeechController controller, int errorCode, EvaluateResult result) {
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
		// The cast truncates toward zero, so 19.9 becomes 19 and still counts as below 20.
		int score = (int) result.getScore();
		// 分数低于20且本词尚未提示过时,播放提示
		boolean prompt = !controller.prompted && (score < 20) && controller.retryable;
		// Restored right after the prompt test, so a -3 code suppresses the prompt for this one
		// result only.
		controller.retryable = true;
		// The flag passed here is true only when assess is set and no prompt will play.
		controller.applyScore(score, !prompt && controller.assess);
		controller.view.showResult(result);
		if (prompt) {
			// 提示后重放当前单词
			controller.replaying = true;
			controller.prompted = true;
			controller.operateStatus = 3;
			// With playStatus 6, SpeechPlayListener.stop reports the played prompt when the clip
			// ends and then advances.
			controller.playStatus = 6;
			String message = WordTextNormalizer.resolve(WordTextNormalizer.promptText);
			AudioPlayer.getInstance().play(message, controller.context, "pcm");
		} else if (controller.playBack && !controller.assess) {
			controller.operateStatus = 3;
			controller.playStatus = 5;
			controller.playWord(controller.index);
		} else if (!controller.assess && controller.operateStatus != -1) {
			controller.advance();// 完成
		}
		if (errorCode == -2) {
			EventBusManager.getInstance().post(new SpeechEvent(1));
			controller.finishEvaluate();
		}
	}
}
