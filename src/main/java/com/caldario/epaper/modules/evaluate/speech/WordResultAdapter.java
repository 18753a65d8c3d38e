/*
 * Lists every word with its interpretation and, once an answer exists for that position, its score
 * on a colored background. Rows reuse their views through a WordResultViewHolder stored as the
 * view tag.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;

class WordResultAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	final SpeechController controller;
	
	public WordResultAdapter(SpeechController controller) {
		this.controller = controller;
		inflater = LayoutInflater.from(controller.context);
	}
	
	@Override
	public int getCount() {
		// The count comes from words, not answers, so words not yet scored show a blank score.
		return controller.words.size();
	}
	
	@Override
	public Object getItem(int position) {
		return controller.words.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WordResultViewHolder holder = null;
		if (convertView == null) {
			holder = new WordResultViewHolder(this);
			// Inflating with a null parent means the root layout parameters of the row layout are
			// not applied.
			convertView = inflater.inflate(LayoutIds.item_repeat_read_result, null);
			holder.words = (TextView) convertView.findViewById(ResourceIds.words);
			holder.symbol = (TextView) convertView.findViewById(ResourceIds.symbol);
			holder.score = (TextView) convertView.findViewById(ResourceIds.score);
			convertView.setTag(holder);
		} else {
			holder = (WordResultViewHolder) convertView.getTag();
		}
		WordDetail word = controller.words.get(position);
		holder.symbol.setText(word.getPretations());
		holder.words.setText(word.getWords());
		// The size check covers positions past the answers recorded so far; for example, 5 words
		// with 2 answers leave positions 2 to 4 blank.
		if (controller.answers != null && !controller.answers.isEmpty() && position < controller.answers.size()) {
			AnswerRecorder recorder = controller.answers.get(position);
			holder.score.setText(recorder.getScore() + "");
			// A score of at most 58 is red, above 58 up to 80 is yellow, and above 80 is green;
			// for example, 58 is red, 80 is yellow and 81 is green.
			int color = recorder.getScore() <= 58 ? DrawableIds.score_red : (recorder.getScore() <= 80 ? DrawableIds.score_yellow : DrawableIds.score_green);
			holder.score.setBackgroundResource(color);
		} else {
			// A recycled row loses the score of the word it showed before.
			holder.score.setText("");
			// A resource id of 0 removes the background.
			holder.score.setBackgroundResource(0);
		}
		return convertView;
	}
}
