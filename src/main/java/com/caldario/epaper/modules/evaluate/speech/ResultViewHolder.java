/*
 * Cache of one result row's two text views, kept as the row's tag.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.widget.TextView;

final class ResultViewHolder {
   final ResultAdapter adapter;
   TextView score;
   TextView words;

   ResultViewHolder(ResultAdapter adapter) {
      this.adapter = adapter;
   }
}
