/*
 * When the cover gallery selects an item, resizes the fragment's selected cover view and stores
 * the position. It then shows the current cover and, if loadingList has an entry at that position,
 * stops the blur fade and shows that entry's cover.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

class ItemSizeSelectedListener implements AdapterView.OnItemSelectedListener {

	final BookcaseFragment fragment;

	ItemSizeSelectedListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.selectedCoverView.getLayoutParams();
		float newWidth, newHeight;
		// Worked number for this branch: with a screen height of 1000, the height is 600*38/61 =
		// 373.8 and the width is 373.8/1.4 = 267.0, which the int cast makes 266.
		if (fragment.screenWidth > fragment.screenHeight * 0.6f) {// 作为选择项，统一高度为屏幕高度0.6倍的38/61，高度比宽度＝1.4/1
			newHeight = fragment.screenHeight * 0.6f * 38 / 61;
			newWidth = (newHeight / 1.4f);
		} else {
			newWidth = (fragment.screenWidth * 53 / 98);
			newHeight = (newWidth * 1.4f);
		}
		params.width = (int) newWidth;
		params.height = (int) newHeight;
		fragment.selectedCoverView.setLayoutParams(params);
		fragment.currentPosition = position;
		fragment.showCurrentCover();
		// A null list, or a position past its end, stops after the resize and showCurrentCover.
		if (fragment.loadingList == null || position > fragment.loadingList.size() - 1) {
			return;
		}
		CoverInfo coverInfo = fragment.loadingList.get(position);
		fragment.fadeAnimation.cancel();
		fragment.blurImage.clearAnimation();
		fragment.showCover(coverInfo);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
