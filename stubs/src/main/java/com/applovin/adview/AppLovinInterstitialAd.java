// Stand-in for the AppLovin SDK: AppLovin's own (non-MAX) interstitial dialog.
package com.applovin.adview;

/**
 * Makes the interstitial dialog.
 */
public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create() {
        return new AppLovinInterstitialAdDialog();
    }
}
