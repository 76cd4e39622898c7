/*
 * Static ad-event notifiers whose bodies are empty, so each call returns without touching the
 * listener or the ad.
 */
package app.util;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

public final class ApsAdEvents {
	public static void notifyAdLoaded(ApsAdListener listener, ApsAd ad) {
	}

	public static void notifyAdExpired(ApsAdListener listener, ApsAd ad) {
	}

	public static void notifyAdShown(ApsAdListener listener, ApsAd ad) {
	}

	public static void notifyAdClicked(ApsAdListener listener, ApsAd ad) {
	}
}
