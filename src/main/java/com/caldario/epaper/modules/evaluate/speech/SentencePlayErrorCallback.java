/*
 * The callback of the play-error dialog. On success it reports a playing state through the
 * controller's callback, and on failure it leaves all state as it is.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.mobilelib.callback.BaseCallback;

class SentencePlayErrorCallback extends BaseCallback {
	
	final SentencePlayListener listener;
	
	SentencePlayErrorCallback(SentencePlayListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The second flag is true when mode differs from repeatMode. Failures are ignored.
	 */
	@Override
	public void success() {
		// Requires controller.callback to be set when the dialog succeeds, because it is called
		// without a null check.
		listener.controller.callback.onStateChanged(true, listener.controller.mode != listener.controller.repeatMode);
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
