// Stand-in for the Mintegral ads SDK: a native ad's campaign (its assets).
package com.mbridge.msdk.out;

/**
 * App name, description, call to action and main image URL of a loaded native ad.
 */
public class Campaign {
    private final String appName;
    private final String appDesc;
    private final String adCall;
    private final String imageUrl;

    Campaign(String appName, String appDesc, String adCall, String imageUrl) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
        this.imageUrl = imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
