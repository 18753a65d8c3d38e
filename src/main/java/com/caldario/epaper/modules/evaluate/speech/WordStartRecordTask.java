/*
 * Starts recording one word. A second post while recording does nothing. Otherwise it shows the
 * recording state, tells the callback, sets operateStatus 2 and locks the state image. It then
 * points the engine at the word's text and record file, adds the user id when user info exists,
 * starts the engine and schedules WordRecordCheckTask after delayMillis.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.libs.utils.CWLog;
import com.caldario.mobilelib.bean.UserInfoBase;

class WordStartRecordTask implements Runnable {

    final SpeechController controller;

    WordStartRecordTask(SpeechController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Returns early while a recording runs, so a second post does not restart it.
        if (controller.isRecording()) {
            return;
        }
        controller.view.showRecording();
        // callback must be set before this runs; it is called without a null check.
        controller.callback.onRecordStarted();
        // Clicks on the state image do nothing while recording.
        controller.view.getStateImg().setOnClickListener(new WordStateImageClickListener(this));
        controller.operateStatus = 2;
        // index must be a valid position in words; an index out of range throws here, before the
        // engine starts.
        WordDetail word = controller.words.get(controller.index);
        CWLog.d("SpeechControler", "record start: " + controller.recordFile(word).getAbsolutePath());
        controller.engine.setText(word.getWords());
        controller.engine.setRecordPath(controller.recordFile(word).getAbsolutePath());

        UserInfoBase userInfo = EApplication.getInstance().getUserInfoBase();
        // Without user info, the engine's uid is left as it was.
        if (userInfo != null) controller.engine.setUid(String.valueOf(userInfo.getUserId()));
        controller.engine.start();
        CWLog.eOut("SpeechControler", "start:" + word.getWords() + "  operateStatus:" + controller.operateStatus);
        // After delayMillis (clip length + 2000 ms), WordRecordCheckTask stops the recorder, or
        // restarts recording if it never began.
        controller.handler.postDelayed(new WordRecordCheckTask(this), controller.delayMillis);
    }
}
