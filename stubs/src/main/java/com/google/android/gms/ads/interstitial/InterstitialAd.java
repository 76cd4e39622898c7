// Stand-in for the Google Mobile Ads SDK: interstitials, addressed by ad unit id.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * An interstitial: it loads and shows as FullScreenAd says.
 */
public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(String adUnitId, long latencyMillis) {
        super(adUnitId, latencyMillis);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loadAd(adUnitId, loadCallback, InterstitialAd::new);
    }

    public void show(Activity activity) {
        showEvents(null);
    }
}
