/*
 * Shown when a word recording gives no score. A PromptDialog tells the user the word counts as 0
 * and offers skip (StepWordClickListener) or retry (WordRetryClickListener); both buttons act on
 * this task's controller.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.widget.PromptDialog;

class WordNoScoreDialogTask implements Runnable {
	
	final SpeechController controller;
	
	WordNoScoreDialogTask(SpeechController controller) {
		this.controller = controller;
	}
	
	/**
	 * Offers skip or retry when no score arrived. Both buttons post SpeechEvent(2) before changing
	 * the index or the retry flags.
	 */
	@Override
	public void run() {
		PromptDialog dialog = new PromptDialog(controller.context);
		dialog.setMessage("无法获取到评分结果,此单词按0分计算,你可以");
		dialog.setNegativeButton(StringIds.step_word, new StepWordClickListener(this));
		dialog.setPositiveButton(StringIds.retry_again_word, new WordRetryClickListener(this));
		dialog.show();
	}
}
