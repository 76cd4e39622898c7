// Stand-in for the Vungle SDK: the options of a full-screen ad.
package com.vungle.ads;

/**
 * The options of an interstitial or rewarded ad; the app uses the defaults.
 */
public class AdConfig {
}
