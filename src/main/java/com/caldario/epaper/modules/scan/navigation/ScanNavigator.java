/*
 * Static starter for the system camera, used to photograph an answer card again.
 */
package com.caldario.epaper.modules.scan.navigation;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.caldario.epaper.modules.epaper.bean.Answer;

/**
 * Opens the scan screens.
 */
public final class ScanNavigator {
    private ScanNavigator() {
    }

    /**
     * The device's camera, to photograph the answer card of answer again; the picture comes back
     * to the activity under requestCode.
     */
    public static void jumpToCamera(Activity activity, int requestCode, Answer answer) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The answer travels on the capture intent under INTENT_FLAG_OBJ; the result comes back to
        // activity's onActivityResult under requestCode.
        intent.putExtra("INTENT_FLAG_OBJ", answer);
        activity.startActivityForResult(intent, requestCode);
    }
}
