/*
 * Subclasses TypeToken so that getType() gives the full List<SentencesDetail> type at run time.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.epaper.modules.evaluate.bean.SentencesDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SentenceDetailListType extends TypeToken<List<SentencesDetail>> {

    final BaseListenerWorkActivity activity;

    SentenceDetailListType(BaseListenerWorkActivity activity) {
        this.activity = activity;
    }

}
