/*
 * UI-thread step that writes cacheSizeMb into the cache size label. It must run after
 * CacheSizeCalculator has set that value.
 */
package com.caldario.epaper.modules.me.ui;

class CacheSizeUpdater implements Runnable {

	CacheSizeUpdater(CacheSizeCalculator calculator) {
		this.calculator = calculator;
	}

	@Override
	public void run() {
		calculator.activity.cacheSizeText.setText(calculator.activity.cacheSizeMb + "");
	}

	final CacheSizeCalculator calculator;
}
