package com.caldario.epaper.modules.me.ui;

class CacheSizeUpdater implements Runnable {

	CacheSizeUpdater(CacheSizeCalculator calculator) {
		this.calculator = calculator;
	}

	@Override
	public void run() {
		calculator.activity.phoneNumberText.setText(calculator.activity.unusedProgress + "");
	}

	final CacheSizeCalculator calculator;
}
