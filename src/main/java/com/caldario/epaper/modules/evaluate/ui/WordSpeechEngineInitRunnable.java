/*
 * Calls com.d.a.a.a.a.i.a with the application context and the files directory path, and sets
 * ApiUrls.speechInitStatus to 1 on NOERROR, otherwise to 2.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.epaper.util.ApiUrls;

class WordSpeechEngineInitRunnable implements Runnable {
    final WordReadActivity activity;

    WordSpeechEngineInitRunnable(WordReadActivity wordReadActivity) {
        activity = wordReadActivity;
    }

    @Override
    public void run()
    {
        ApiUrls.speechInitStatus = com.d.a.a.a.a.i.a(activity.getApplicationContext(), activity.getFilesDir().getAbsolutePath()) == com.d.a.a.a.a.d_2.NOERROR ? 1 : 2;
    }
}
