/*
 * Static notification hooks, one per video reward event, each receiving the listener and the
 * reward ad. The empty bodies never invoke the listener, so no event reaches it through this
 * class.
 */
package app.util;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;

/**
 * Stub dispatcher for FiveAd video reward events.
 * All methods are no-ops.
 */
public final class FiveAdRewardDispatcher {

    public static void notifyAdFailedToLoad(FiveAdVideoRewardEventListener listener, @NonNull FiveAdVideoReward adView) {}

    public static void notifyAdShown(FiveAdVideoRewardEventListener listener, @NonNull FiveAdVideoReward adView) {}

    public static void notifyAdLoaded(FiveAdVideoRewardEventListener listener, @NonNull FiveAdVideoReward adView) {}

    /**
     * notifyRewardGranted and notifyAdRewarded take the same arguments and behave identically.
     */
    public static void notifyRewardGranted(FiveAdVideoRewardEventListener listener, @NonNull FiveAdVideoReward adView) {}

    public static void notifyAdRewarded(FiveAdVideoRewardEventListener listener, @NonNull FiveAdVideoReward adView) {}

    public static void notifyAdImpression(FiveAdVideoRewardEventListener listener, @NonNull FiveAdVideoReward adView) {}

    public static void notifyAdClosed(FiveAdVideoRewardEventListener listener, @NonNull FiveAdVideoReward adView) {}
}
