// Stand-in for the AppLovin SDK (MAX): app open ads, addressed by ad unit id.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;

/**
 * An app open ad of an ad unit (see FullscreenAd for its load and show).
 */
public class MaxAppOpenAd extends FullscreenAd {
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    @Override
    MaxAdListener listener() {
        return listener;
    }

    public void showAd() {
        show();
    }
}
