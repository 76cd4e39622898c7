/*
 * Static no-op hooks for ads-loader events that take the listener and event data as arguments.
 * Every method body is empty, so calling any of them has no effect and the arguments are ignored.
 */
package app.util;

import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.datasource.DataSpec;
import io.bidmachine.media3.exoplayer.source.ads.AdsLoader;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

/**
 * 用途：占位
 */
public final class AdsEventListenerHelper {

    public static void onAdLoadError(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException exception, DataSpec dataSpec) {
    }

    public static void onAdsLoaderStarted(AdsLoader.EventListener eventListener) {
    }

    public static void onAdPlaybackStateUpdated(AdsLoader.EventListener eventListener, AdPlaybackState adPlaybackState) {
    }

    public static void onAdsLoaderReleased(AdsLoader.EventListener eventListener) {
    }
}
