/*
 * Holds the three text views of one result row, so getView looks them up only once for each
 * inflated view.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.widget.TextView;

final class WordResultViewHolder {
	
	final WordResultAdapter adapter;
	TextView words;
	TextView symbol;
	TextView score;
	
	WordResultViewHolder(WordResultAdapter adapter) {
		this.adapter = adapter;
	}
}
