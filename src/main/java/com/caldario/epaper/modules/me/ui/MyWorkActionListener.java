package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.me.bean.MyWork;
import com.caldario.epaper.modules.me.bean.WorkContents;

/**
 * The buttons of a submitted content in the homework list.
 */
public interface MyWorkActionListener {

    /**
     * Listen to the recordings the user submitted.
     */
    void onRepeatAudio(MyWork work, WorkContents contents);

    /**
     * Read the content again.
     */
    void onRepeatAgain(MyWork work, WorkContents contents);
}
