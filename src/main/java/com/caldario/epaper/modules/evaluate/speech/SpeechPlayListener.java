/*
 * Receives player events for the word flow and turns the end of each clip into the controller's
 * next step. stop skips clips tagged "asideTag", which only finish the aside, and returns early
 * when the controller is paused or operateStatus is 5 or -3. Otherwise it chooses the next step
 * from playStatus. onReadPlayer sets delayMillis and schedules the readPosition update, and in
 * mode 2 with playStatus 1 it advances at once. onError cancels the engine, stops the player and
 * shows a dialog, except for "pcm" clips, which it handles as finished.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.audio.play.OnPlayListener;
import com.caldario.libs.utils.CWLog;

/**
 * 播放器回调。
 */
class SpeechPlayListener implements OnPlayListener {
	
	final SpeechController controller;
	
	SpeechPlayListener(SpeechController controller) {
		this.controller = controller;
	}
	
	@Override
	public void stop(Object obj) {
		// Aside clips, such as the start-record prompt, only call finishAside and never reach the
		// status switch.
		if ("asideTag".equals(obj)) {
			controller.finishAside();
			return;
		}
		CWLog.i("SpeechControler", "播放语音结束");
		if (controller.paused || controller.operateStatus == 5
				|| controller.operateStatus == -3) {
			return;
		}
		// playStatus 1 and 6 advance unless operateStatus is -1, and 6 first reports the prompt. 3
		// and 5 replay the word with operateStatus 3 when playBack is set. 4 clears the
		// record-playing state and advances.
		switch (controller.playStatus) {
			case 1:
			case 6: {
				// Status 6 marks the low-score prompt clip played by the result tasks, so the view
				// is told about it before advancing.
				if (controller.playStatus == 6) {
					controller.view.onPromptPlayed();
				}
				if (controller.operateStatus != -1) {
					controller.advance(); // 完成
				}
			}
				break;
			case 3: {
				// 结束播放原音
				CWLog.i("SpeechControler", "------- PLAY_STATUS_PLYAING_2 operateStatus:" + controller.operateStatus);
				if (controller.operateStatus == -3) {
					return;
				}
				if (controller.playBack) {
					// 自动录音
					controller.operateStatus = 3;
					controller.playWord(controller.index);
				} else {
					controller.advance(); // 完成
				}
			}
				break;
			case 4: {
				// 结束播放录音
				CWLog.i("SpeechControler", "------- PLAY_STATUS_PLYAING_3 operateStatus:" + controller.operateStatus);
				if (controller.operateStatus == -3) {
					return;
				}
				controller.view.setPlayingRecord(false);
				// Unlike cases 1 and 6, this case advances even when operateStatus was -1, because
				// the status is overwritten first.
				controller.operateStatus = 1;
				controller.advance(); // 完成
			}
				break;
			case 5: {
				if (controller.operateStatus == -3) {
					return;
				}
				if (controller.playBack) {
					controller.operateStatus = 3;
					controller.playWord(controller.index);
				} else {
					controller.advance();
				}
			}
				break;
		}
	}
	
	@Override
	public void onPlayStart(Object obj) {
		CWLog.e("SpeechControler", "onPlayStart：");
	}
	
	/**
	 * delayMillis becomes the clip length plus 2000 ms, e.g. a 1500 ms clip gives 3500 ms;
	 * WordStartRecordTask waits that long before checking the recorder. "pcm" clips leave it
	 * unchanged.
	 */
	@Override
	public void onReadPlayer(long timeLength, Object obj) {
		if ("asideTag".equals(obj)) {
			return;
		}
		// Concatenation turns a null tag into "null", so an untagged clip counts as non-pcm here.
		if (!"pcm".equals(obj + "")) {
			controller.delayMillis = timeLength + 2000;
		}
		// After 100 ms the handler runs ReadPlayerTask, which copies readTarget into readPosition.
		controller.handler.postDelayed(new ReadPlayerTask(this), 100);
		if (controller.mode == 2 && controller.playStatus == 1) {
			// 自动录音
			controller.advance();
		}
	}
	
	@Override
	public void onError(int code, Object obj) {
		CWLog.e("SpeechControler", "播放语音失败：" + code + "," + obj);
		if (!"pcm".equals(obj + "")) {
			if (controller.engine != null) {
				controller.engine.cancel();
			}
			controller.callback.onStateChanged(false, false);
			AudioPlayer.getInstance().stop();
			controller.showErrorDialog(new PlayErrorCallback(this));
		} else {
			// A failed pcm clip is handled as if it had ended, so a failed prompt still leads to
			// the advance or replay chosen by playStatus.
			stop(obj);
		}
	}
	
	@Override
	public void onBuffer(Object obj, long currPosition, long filelength) {
		CWLog.e("SpeechControler", "onBuffer：" + currPosition);
	}
	
	@Override
	public void onPlaying(long currPosition, long filelength) {
		CWLog.e("SpeechControler", "onPlaying：" + currPosition);
	}
	
}
