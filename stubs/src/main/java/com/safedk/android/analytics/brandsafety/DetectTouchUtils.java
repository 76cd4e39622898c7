// Stand-in for the ad SDK's build-time instrumentation bridge: it hands each call on; the
// touch-detection hook has no plain counterpart and does nothing.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch hook of the instrumentation bridge; with no plain call behind it, it does nothing.
 */
public class DetectTouchUtils {

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
