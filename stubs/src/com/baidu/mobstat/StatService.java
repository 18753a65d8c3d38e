// Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat), which no registry serves:
// page visits are written to the log only; nothing is sent anywhere.
package com.baidu.mobstat;

import android.app.Fragment;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";

    public static void onResume(Fragment fragment) {
        Log.d(TAG, "page start: " + fragment.getClass().getSimpleName());
    }

    public static void onPause(Fragment fragment) {
        Log.d(TAG, "page end: " + fragment.getClass().getSimpleName());
    }
}
