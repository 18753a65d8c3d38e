/*
 * Formats each statistics event into a single debug line passed to CWLog under the tag statistics.
 */
package com.caldario.mobilelib.utils;

import com.caldario.libs.utils.CWLog;

/**
 * Notes events for the usage statistics in the app's log.
 */
public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    /**
     * type: what happened (1 a download); result: 1 success; size in bytes; url and remark
     * describe it.
     */
    public static void report(int type, int result, long size, String url, String remark) {
        // A null url or remark prints as the word null through string concatenation.
        CWLog.d("statistics", "type=" + type + " result=" + result + " size=" + size + " url=" + url + " " + remark);
    }
}
