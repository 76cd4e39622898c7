// Stand-in for the ad SDK's build-time instrumentation bridge: it hands each call on; the
// click-detection hook has no plain counterpart and does nothing.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

/**
 * Ad-click hook of the instrumentation bridge; with no plain call behind it, it does nothing.
 */
public class BrandSafetyUtils {

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
