/*
 * The player listener for sentence reading. When a clip ends, it reads the controller's playStatus
 * and then wakes the worker through advance(), replays the sentence, or returns early. The ready
 * callback sets the recording window and schedules the read-position update, and errors stop
 * playback. operateStatus gates the whole flow: 5 and -3 drop the end of a clip, and -1 and -4
 * hold after the sentence audio.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.widget.evaluate.SpeechTextView;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.audio.play.OnPlayListener;
import com.caldario.libs.utils.CWLog;

/**
 * 播放器回调。
 */
class SentencePlayListener implements OnPlayListener {
	
	final SpeechEvaluator controller;
	
	SentencePlayListener(SpeechEvaluator controller) {
		this.controller = controller;
	}
	
	/**
	 * Same flow as SpeechPlayListener, except that operateStatus -4 also blocks advancing for
	 * playStatus 1 and 6.
	 */
	@Override
	public void stop(Object obj) {
		// The start prompt plays with the asideTag object, so its end hands over to finishAside
		// instead of going through the status switch.
		if ("asideTag".equals(obj)) {
			controller.finishAside();
			return;
		}
		CWLog.i("SpeechControler", "stop1 operateStatus:" + controller.operateStatus);
		// While paused, or with operateStatus 5 or -3, nothing should advance, so the end of a
		// clip is dropped.
		if (controller.paused || controller.operateStatus == 5
				|| controller.operateStatus == -3) {
			return;
		}
		switch (controller.playStatus) {
			case 1:
			case 6: {
				// After the prompt (playStatus 6), the sentence loses its grade and goes back to
				// the default colour before replay.
				if (controller.playStatus == 6) {
					controller.sentence.setHasGrade(false);
					controller.sentence.setTextColor(controller.context.getResources().getColor(ColorRes.default_text_color));
					
					SpeechTextView speechTextView = controller.view.findSpeechView(controller.sentence);
					if (speechTextView != null) {
						speechTextView.setTextColor(controller.context.getResources().getColor(ColorRes.default_text_color));
						speechTextView.setSentence(controller.sentence);
					}
					
				}
				
				// With -1 or -4 the worker stays asleep until something else calls advance.
				if ((controller.operateStatus != -1 && controller.operateStatus != -4)) {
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
				// With playBack, replaySentence runs for index under operateStatus 3; without it,
				// the worker moves on.
				if (controller.playBack) {
					// 进入录制状态
					controller.operateStatus = 3;
					controller.replaySentence(controller.index);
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
				// operateStatus returns to 1 before the worker wakes, so the worker sees the
				// normal state.
				controller.view.onRecordPlayFinished();
				controller.operateStatus = 1;
				
				controller.advance(); // 完成
			}
				break;
			// This is the last case, so no break is needed.
			case 5: {
				if (controller.operateStatus == -3) {
					return;
				}
				CWLog.i("SpeechControler", "PLAY_STATUS_PLYAING_4 mode:" + controller.mode);
				if (controller.playBack) {
					controller.operateStatus = 3;
					controller.replaySentence(controller.index);
				} else {
					controller.advance();
				}
			}
				
		}
	}
	
	@Override
	public void onPlayStart(Object obj) {
		
	}
	
	/**
	 * delayMillis = length + 2000 ms, e.g. a 3000 ms clip gives a 5000 ms recording window.
	 * Recording starts automatically only when mode equals a repeatMode other than 1 and
	 * playStatus is 1.
	 */
	@Override
	public void onReadPlayer(long timeLength, Object obj) {
		if ("asideTag".equals(obj)) {
			return;
		}
		// obj + "" turns a null tag into the text "null", so a null tag never counts as pcm and
		// does set the window.
		if (!"pcm".equals(obj + "")) {
			controller.delayMillis = timeLength + 2000;
		}
		controller.handler.postDelayed(new SentenceReadPlayerTask(this), 100);
		
		// Example: repeatMode 2, mode 2 and playStatus 1 wake the worker as soon as the clip is
		// ready; repeatMode 1 never does.
		if (controller.repeatMode != 1 && controller.mode == controller.repeatMode
				&& controller.playStatus == 1) {
			// 自动录音
			controller.advance();
		}
	}
	
	/**
	 * A failing "pcm" clip continues as a stop. Other failures cancel recording, reset the view,
	 * stop the player and report state.
	 */
	@Override
	public void onError(int code, Object obj) {
		// Order on error: the engine is cancelled, the view is reset, a not-playing state is
		// reported, and the player is stopped before the dialog appears.
		if (!"pcm".equals(obj + "")) {
			if (controller.engine != null) {
				controller.engine.cancel();
			}
			controller.view.resetRecordState();
			
			controller.callback.onStateChanged(false, false);
			AudioPlayer.getInstance().stop();
			controller.showErrorDialog(new SentencePlayErrorCallback(this));
		} else {
			// A failed playback of the user's recording is handled as its end, so the flow still
			// moves on.
			stop(obj);
		}
	}
	
	@Override
	public void onBuffer(Object obj, long currPosition, long filelength) {
		
	}
	
	@Override
	public void onPlaying(long currPosition, long filelength) {
		
	}
	
}
