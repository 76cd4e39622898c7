/*
 * Static entry points for four ad-loader events: loader started, loader released, ad playback
 * state updated and ad load failed. Each takes the listener plus that event's data, and every
 * method body is empty, so a call has no effect.
 */
package app.util;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class AdsEventNotifier {
    public static void notifyAdsLoaderStarted(AdsLoader.EventListener eventListener) {
    }

    public static void notifyAdsLoaderReleased(AdsLoader.EventListener eventListener) {
    }

    public static void notifyAdPlaybackStateUpdated(AdsLoader.EventListener eventListener, AdPlaybackState state) {
    }

    public static void notifyAdLoadError(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException exception, DataSpec dataSpec) {
    }
}
