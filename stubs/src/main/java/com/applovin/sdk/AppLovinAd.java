// Stand-in for the AppLovin SDK: an ad of AppLovin's own (non-MAX) interstitial dialog.
package com.applovin.sdk;

/**
 * An ad of a zone.
 */
public interface AppLovinAd {
    String getZoneId();
}
