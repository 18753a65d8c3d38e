/*
 * init registers this listener, and it forwards every go-back request to WordReadActivity.goBack,
 * which decides what happens.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.mobilelib.listener.OnGoBackListener;

class GoBackListener implements OnGoBackListener {
    final WordReadActivity activity;

    GoBackListener(WordReadActivity wordReadActivity) {
        activity = wordReadActivity;
    }

    @Override
    public void goBack()
    {
        activity.goBack();
    }
}
