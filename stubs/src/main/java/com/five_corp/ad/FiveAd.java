// Stand-in for the FIVE (LINE Ads) SDK: the SDK's start.
package com.five_corp.ad;

import android.content.Context;
import android.text.TextUtils;

/**
 * Starts the SDK, at once as the SDK does: it is started unless the app id is empty.
 */
public class FiveAd {
    private static volatile boolean initialized = false;

    private FiveAd() {
    }

    public static void initialize(Context context, FiveAdConfig config) {
        if (config != null && !TextUtils.isEmpty(config.appId)) {
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
