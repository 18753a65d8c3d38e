/*
 * Runs the word loop on its own thread. For each index it scrolls the view, makes sure an
 * AnswerRecorder slot exists, prepares and plays the word, records it, then updates the score and
 * saves the word before moving on. operateStatus 5 stops the loop at several checkpoints, failed
 * skips a word, and replaying repeats the current index without resetting or saving it.
 * prepareWord and recordWord run while holding the words list as the lock. When the loop ends
 * without status 5, the word-complete callback is posted and operateStatus returns to 0.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.os.SystemClock;

import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.libs.utils.CWLog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 评分逻辑。依次播放、录音并保存每个单词，线程间同步以单词列表为锁对象。
 */
class EvaluateThread extends Thread {

	final SpeechController controller;

	EvaluateThread(SpeechController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// A copy-on-write list lets other threads, such as the result list adapter, read answers
		// while this thread appends to it.
		if (controller.answers == null) {
			controller.answers = new CopyOnWriteArrayList<AnswerRecorder>();
		}
		AnswerRecorder answer;
		controller.operateStatus = 1;
		// The loop also ends once index reaches the word count, and that includes the case where
		// the last words were skipped.
		while (controller.index < controller.words.size() && controller.operateStatus != 5) {
			// A pause only sleeps 500 ms on each pass and does not block the loop by itself.
			if (controller.paused) {
				SystemClock.sleep(500);
			}
			if (controller.isRecording()) {
				controller.waitWhilePaused();
			}
			if (controller.operateStatus == 5) {
				return;
			}
			controller.handler.post(new ScrollToWordTask(this));
			controller.lastIndex = controller.index;
			if (controller.replaying) {
				// 语音重放,不进行初始化的操作
				controller.replaying = false; // 切换后再置空
			} else {
				// 初始化单词答案记录
				if (controller.answers.size() <= controller.index) {
					// The slot is appended before the word plays, so a word that is later skipped
					// as failed still holds a slot and later indexes stay aligned with answers.
					answer = new AnswerRecorder();
					controller.answers.add(answer);
				}
				controller.startTime = System.currentTimeMillis();
				controller.attempts = 0;
				// 更新分数
				controller.updateScore(0);
			}
			CWLog.i("SpeechControler", "------run1 operateStatus:" + controller.operateStatus);
			if (controller.isRecording()) {
				controller.waitWhilePaused();
				if (controller.operateStatus == 5) {
					return;
				}
			}
			// prepareWord and recordWord run while holding the words list, which is the lock
			// shared with other threads.
			synchronized (controller.words) {
				controller.operateStatus = 1;
				controller.playStatus = 1;
				// 播放单词
				controller.prepareWord(controller.index, controller.mode == 1);
			}
			controller.paused = false; // 正常切换后，置为false
			controller.waitWhilePaused();
			if (controller.failed) {
				// 素材获取失败
				controller.index++;
				controller.remaining--;
				controller.failed = false;
				SystemClock.sleep(500);
				continue;
			}
			if (controller.operateStatus == 5) {
				return;
			}
			if (controller.replaying) {
				// 语音重放
				continue;
			}
			CWLog.i("SpeechControler", "------run2 operateStatus:" + controller.operateStatus);
			if (controller.isRecording()) {
				controller.waitWhilePaused();
				if (controller.operateStatus == 5) {
					return;
				}
			}
			synchronized (controller.words) {
				controller.recordWord(controller.index);
				CWLog.i("SpeechControler", "------run4 operateStatus:" + controller.operateStatus);
			}

			controller.waitWhilePaused();
			if (controller.operateStatus == 5) {
				break;
			}
			// replaying can be set during recordWord. In that case the same index runs again
			// without saving.
			if (!controller.replaying) {
				answer = null;
				if (controller.index < controller.answers.size()) {
					answer = controller.answers.get(controller.index);
				}
				if (controller.index < controller.words.size()) {
					// pauseMillis delays both the final score update and the save of each word.
					SystemClock.sleep(controller.pauseMillis);// 两个词之间休息一下
				}
				// 最终更新一次进度、分数
				controller.updateScore(answer == null ? 0 : answer.getScore());
				// Checked again because replaying may have been set during the pause above.
				if (!controller.replaying) {
					controller.saveWord(controller.index);
					controller.index++;
					// Cleared so that the next word can get its own low-score prompt.
					controller.prompted = false;
				}
			}
		}
		// A stop through status 5 skips the completion callback and leaves the status unchanged.
		if (controller.operateStatus != 5) {
			if (controller.callback != null) {
				controller.handler.post(new WordCompleteCallbackTask(this));
			}
			controller.operateStatus = 0;
			CWLog.i("SpeechControler", "complete");
		}

	}
}
