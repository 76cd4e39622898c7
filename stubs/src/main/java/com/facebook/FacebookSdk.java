// Stand-in for Meta's (Facebook) SDK core: its start with the app's context; it reaches no server.
package com.facebook;

import android.content.Context;

/**
 * The SDK's start.
 */
public class FacebookSdk {
    private static volatile Context context;

    public static void sdkInitialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
