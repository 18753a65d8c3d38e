/*
 * Calls com.d.a.a.a.a.i.a with the application context and the files directory path, and sets
 * ApiUrls.speechInitStatus to 1 when it returns NOERROR, otherwise to 2.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.epaper.util.ApiUrls;

class SpeechEngineInitTask implements Runnable {
    final BaseListenerWorkActivity activity;

    SpeechEngineInitTask(BaseListenerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ApiUrls.speechInitStatus = com.d.a.a.a.a.i.a(activity.getApplicationContext(), activity.getFilesDir().getAbsolutePath()) == com.d.a.a.a.a.d_2.NOERROR ? 1 : 2;
    }
}
