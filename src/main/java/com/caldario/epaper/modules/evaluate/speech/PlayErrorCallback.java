package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.mobilelib.callback.BaseCallback;

class PlayErrorCallback extends BaseCallback {
	
	final SpeechPlayListener listener;
	
	PlayErrorCallback(SpeechPlayListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Reports state (true, false) when the error callback passed to showErrorDialog succeeds. Failures are
	 * ignored.
	 */
	@Override
	public void success() {
		listener.controller.callback.onStateChanged(true, false);
	}
	
	@Override
	public void failed(Object obj) {
		// Do nothing
		
	}
	
	@Override
	public void failed(int code, Object obj) {
		// Do nothing
	}
}
