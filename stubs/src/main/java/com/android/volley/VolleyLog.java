// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

import android.util.Log;

import java.util.Locale;

/**
 * Log helper of the request library.
 */
public class VolleyLog {

    private static final String TAG = "Volley";

    public static void wtf(String format, Object... args) {
        Log.wtf(TAG, String.format(Locale.US, format, args));
    }
}
