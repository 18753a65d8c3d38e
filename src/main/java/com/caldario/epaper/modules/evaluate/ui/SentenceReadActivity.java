/*
 * Sentence listen-and-repeat screen built on BaseListenerWorkActivity. init titles the screen with
 * the chosen resource's name and sends the back button to goBack. getReadMode gives the base class
 * the mode carried in the intent, and onSentencesLoaded hides the loading progress once the
 * sentences arrive.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.mobilelib.listener.OnGoBackListener;

import java.util.ArrayList;

/**
 * 句子跟读: listen to each sentence of a resource and repeat it, scored by the speech engine.
 * The intent's INTENT_FLAG_TYPE is the reading mode: 1 listen and repeat, 2 read alone.
 */
public class SentenceReadActivity extends BaseListenerWorkActivity {

    @Override
    protected void init() {
        super.init();
        // position must be a valid index into the module's resource list, or init throws.
        setTitleText(module.getResourceList().get(position).getResourceName());
        setGoBackListener(new OnGoBackListener() {
            @Override
            public void goBack() {
                SentenceReadActivity.this.goBack();
            }
        });
    }

    /** The reading mode. */
    @Override
    public int getReadMode() {
        // A missing extra gives 1; any other value is passed on unchanged.
        return getIntent().getIntExtra("INTENT_FLAG_TYPE", 1);
    }

    /** The sentences are ready: the loading progress closes. */
    @Override
    public void onSentencesLoaded(ArrayList<Sentence> sentences) {
        super.onSentencesLoaded(sentences);
        hideMiddleProgressBar();
    }
}
