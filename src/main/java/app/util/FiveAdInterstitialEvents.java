/*
 * Static interstitial event notifiers for ready, load failure, shown, clicked, closed, rewarded
 * and impression events; every body is empty, so none of them calls the listener, and the @NonNull
 * on the interstitial is an annotation only, not a runtime check.
 */
package app.util;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;

public final class FiveAdInterstitialEvents {
	/**
	 * A null listener causes no error here, because the listener is never dereferenced.
	 */
	public static void notifyAdReady(FiveAdInterstitialEventListener listener, @NonNull FiveAdInterstitial interstitial) {
	}

	public static void notifyAdFailedToLoad(FiveAdInterstitialEventListener listener, @NonNull FiveAdInterstitial interstitial) {
	}

	public static void notifyAdShown(FiveAdInterstitialEventListener listener, @NonNull FiveAdInterstitial interstitial) {
	}

	public static void notifyAdClicked(FiveAdInterstitialEventListener listener, @NonNull FiveAdInterstitial interstitial) {
	}

	public static void notifyAdClosed(FiveAdInterstitialEventListener listener, @NonNull FiveAdInterstitial interstitial) {
	}

	public static void notifyAdRewarded(FiveAdInterstitialEventListener listener, @NonNull FiveAdInterstitial interstitial) {
	}

	public static void notifyAdImpression(FiveAdInterstitialEventListener listener, @NonNull FiveAdInterstitial interstitial) {
	}
}
