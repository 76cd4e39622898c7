// Stand-in for the Google Mobile Ads SDK: the base of a mediation adapter (a custom event) that the
// SDK starts and asks for ads.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;

import java.util.List;

/**
 * Versions, the start with the configurations of the adapter's ad units, and the load of a banner
 * (which fails unless the adapter serves banners). The stand-in runs no mediation, so it never
 * starts an adapter itself.
 */
public abstract class Adapter implements MediationExtrasReceiver {

    public abstract VersionInfo getSDKVersionInfo();

    public abstract VersionInfo getVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations);

    public void loadBannerAd(MediationBannerAdConfiguration configuration,
                             MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        callback.onFailure(new AdError(7, getClass().getSimpleName() + " does not serve banner ads", "com.google.android.gms.ads"));
    }
}
