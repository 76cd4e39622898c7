// Stand-in for the AppLovin SDK (MAX): the assets of a native ad.
package com.applovin.mediation.nativeAds;

/**
 * A native ad's title, body, call to action and the aspect ratio (width / height) of its media.
 */
public class MaxNativeAd {
    private final String title;
    private final String body;
    private final String callToAction;
    private final float mediaContentAspectRatio;

    public MaxNativeAd(String title, String body, String callToAction, float mediaContentAspectRatio) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.mediaContentAspectRatio = mediaContentAspectRatio;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }
}
