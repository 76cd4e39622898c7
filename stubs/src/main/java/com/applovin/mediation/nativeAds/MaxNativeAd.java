// Stand-in for the AppLovin SDK (MAX): the assets of a native ad.
package com.applovin.mediation.nativeAds;

/**
 * A native ad's title, body, advertiser and the aspect ratio (width / height) of its media.
 */
public class MaxNativeAd {
    private final String title;
    private final String body;
    private final String advertiser;
    private final float mediaContentAspectRatio;

    public MaxNativeAd(String title, String body, String advertiser, float mediaContentAspectRatio) {
        this.title = title;
        this.body = body;
        this.advertiser = advertiser;
        this.mediaContentAspectRatio = mediaContentAspectRatio;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }
}
