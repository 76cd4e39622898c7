// Stand-in for the Google Mobile Ads SDK: app open ads (splash), addressed by ad unit id.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * An app open ad: it loads and shows as FullScreenAd says.
 */
public class AppOpenAd extends FullScreenAd {

    private AppOpenAd(String adUnitId, long latencyMillis) {
        super(adUnitId, latencyMillis);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        loadAd(adUnitId, loadCallback, AppOpenAd::new);
    }

    public void show(Activity activity) {
        showEvents(null);
    }

    /**
     * Hears an app open ad's load.
     */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
