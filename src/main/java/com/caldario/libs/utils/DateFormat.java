/*
 * Formats a time in ms as a date, using the device's default time zone. 0 gives "1970-01-01" in
 * UTC and "1969-12-31" west of it.
 */
package com.caldario.libs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormat {
    private DateFormat() {
    }

    /** A time in ms as its date, yyyy-MM-dd. */
    public static String getDateString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
