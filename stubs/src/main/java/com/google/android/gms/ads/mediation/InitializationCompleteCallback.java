// Stand-in for the Google Mobile Ads SDK: hears a mediation adapter's start.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
