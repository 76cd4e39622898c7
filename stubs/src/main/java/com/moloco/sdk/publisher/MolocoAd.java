// Stand-in for the Moloco SDK (public API): the ad handed to load and show callbacks.
package com.moloco.sdk.publisher;

/**
 * A loaded ad: its ad unit.
 */
public class MolocoAd {
    private final String adUnitId;

    MolocoAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
