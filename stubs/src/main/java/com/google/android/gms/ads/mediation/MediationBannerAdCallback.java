// Stand-in for the Google Mobile Ads SDK: hears a mediated banner's events.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
    void reportAdImpression();

    void reportAdClicked();

    void onAdClosed();
}
