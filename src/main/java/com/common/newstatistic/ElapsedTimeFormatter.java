/*
 * Formats the time elapsed since startTime, shifted by offset, as text in the chosen unit with
 * three decimals, and returns "0" when the value is out of range or formatting fails.
 */
package com.common.newstatistic;

import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class ElapsedTimeFormatter {
    private TimeUnit unit;
    private long offset;
    private long startTime;

    String format() {
        long elapsedTime = SystemClock.elapsedRealtime() - startTime + offset;
        try {
            // 86400000 ms is 24 hours, so a negative reading or one longer than a day prints "0"
            // instead of a number.
            if (elapsedTime < 0L || elapsedTime > 86400000L) {
                return String.valueOf(0);
            }
            float result;
            if (unit == TimeUnit.MILLISECONDS) {
                result = elapsedTime;
            } else if (unit == TimeUnit.SECONDS) {
                result = elapsedTime / 1000.f;
            } else if (unit == TimeUnit.MINUTES) {
                result = elapsedTime / 1000.f / 60.f;
            } else if (unit == TimeUnit.HOURS) {
                result = elapsedTime / 1000.f / 60.f / 60.f;
            } else {
                result = elapsedTime;
            }
            if (result < 0) {
                return String.valueOf(0);
            }
            // For example, 90000 ms with unit SECONDS gives 90000 / 1000 = 90.0 and prints
            // "90.000".
            return String.format(Locale.CHINA, "%.3f", result);
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(0);
        }
    }
}
