package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of a word list file: each word names its audio in wordFile.
 */
class WordListTypeToken extends TypeToken<List<WordDetail>> {
}
