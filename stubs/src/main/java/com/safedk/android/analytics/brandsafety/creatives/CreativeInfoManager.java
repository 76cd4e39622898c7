// Stand-in for the ad SDK's build-time instrumentation bridge: it hands each call on; the
// video-completion notification has no plain counterpart and does nothing.
package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;

/**
 * Video-completion hook of the instrumentation bridge; with no plain call behind it, it does nothing.
 */
public class CreativeInfoManager {

    public static void onVideoCompleted(String sdkPackage, MediaPlayer player, String source) {
    }
}
