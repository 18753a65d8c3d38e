package com.caldario.epaper.widget.evaluate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one word page: picture, word, phonetic symbol, meaning and example sentence.
 */
class SentenceViewHolder {
    View itemView;
    ImageView picView;
    SpeechTextView speechView;
    TextView symbolView;
    TextView pretationsView;
    TextView sentencesView;
}
