/*
 * Static hooks named after AdsLoader.EventListener events: start, stop, ad playback state update
 * and ad load error. Every body is empty, so the listener and all arguments are ignored and
 * nothing reaches the listener.
 */
package app.util;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public final class AdsLoaderEventNotifier {

    public static void notifyAdsLoaderStarted(AdsLoader.EventListener actual) {
        // NO-OP
    }

    public static void notifyAdsLoaderStopped(AdsLoader.EventListener actual) {
        // NO-OP
    }

    public static void notifyAdPlaybackStateUpdated(AdsLoader.EventListener actual, AdPlaybackState state) {
        // NO-OP
    }

    public static void notifyAdLoadError(AdsLoader.EventListener actual, AdsMediaSource.AdLoadException error, DataSpec dataSpec) {
        // NO-OP
    }

}
