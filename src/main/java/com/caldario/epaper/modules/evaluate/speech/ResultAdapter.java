/*
 * List adapter that shows each sentence's text with the score from its recorder. Braces are
 * stripped from the text when present. Each score gets a background colour by band.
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

class ResultAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   final SpeechEvaluator controller;

   public ResultAdapter(SpeechEvaluator controller) {
      this.controller = controller;
      this.inflater = LayoutInflater.from(controller.context);
   }

   public int getCount() {
      // One row per sentence; answerRecorders must hold an entry at each position or getView fails
      // on get(position).
      return this.controller.sentences.size();
   }

   public Object getItem(int position) {
      return this.controller.sentences.get(position);
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      ResultViewHolder holder;
      // Inflates a row only when there is no view to reuse; the holder stored as tag avoids
      // repeating findViewById.
      if(convertView == null) {
         holder = new ResultViewHolder(this);
         convertView = this.inflater.inflate(LayoutIds.item_repeat_read_result, null);
         holder.words = (TextView)convertView.findViewById(ResourceIds.words);
         holder.score = (TextView)convertView.findViewById(ResourceIds.score);
         convertView.setTag(holder);
      } else {
         holder = (ResultViewHolder)convertView.getTag();
      }

      String text = this.controller.sentences.get(position).getText();
      // Braces are removed only when findBraces finds some; other text is shown as is.
      if(WordTextNormalizer.findBraces(text) != null) {
         holder.words.setText(text.replace("{", "").replace("}", ""));
      } else {
         holder.words.setText(text);
      }

      int score = this.controller.answerRecorders.get(position).getScore();
      holder.score.setText(score + "");
      int background;
      // Bands differ from the spoken feedback: 58 is red, 59 to 90 yellow, and 91 or more green.
      if(score <= 58) {
         background = DrawableIds.score_red;
      } else if(score <= 90) {
         background = DrawableIds.score_yellow;
      } else {
         background = DrawableIds.score_green;
      }

      holder.score.setBackgroundResource(background);
      return convertView;
   }
}
