// Stand-in for the FIVE (LINE Ads) SDK: what the SDK is started with.
package com.five_corp.ad;

/**
 * The app id the SDK starts with.
 */
public class FiveAdConfig {
    public final String appId;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
