/*
 * Holder passed between the bookcase fragment's cover loading steps; its fields are filled in as a
 * cover is decoded and blurred.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.graphics.Bitmap;

/**
 * A book cover being loaded for the bookcase background: its url, its place in the gallery, the
 * reduced picture to blur and the picture shown.
 */
class CoverInfo {

	String url;

	Bitmap source;

	Bitmap bitmap;

	int position;

	/**
	 * The key the blurred picture is kept under, apart from the original cover's url.
	 */
	String blurKey() {
		return url + "#blur";
	}
}
