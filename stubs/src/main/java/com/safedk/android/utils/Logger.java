// Stand-in for the ad SDK's build-time instrumentation bridge: it hands each call on to
// android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

/**
 * Debug log of the instrumentation bridge, written to android.util.Log.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
