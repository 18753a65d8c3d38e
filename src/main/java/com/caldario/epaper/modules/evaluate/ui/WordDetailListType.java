/*
 * Subclasses TypeToken so that getType() gives List<WordDetail>, which loadWordDetails passes to
 * readFileAsTyped.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WordDetailListType extends TypeToken<List<WordDetail>> {

    final WordReadActivity activity;

    WordDetailListType(WordReadActivity wordReadActivity) {
        activity = wordReadActivity;
    }

}
