// Stand-in for the Vungle SDK: an ad that plays over the screen (interstitial, rewarded).
package com.vungle.ads;

import android.content.Context;

/**
 * Plays a loaded ad once: start, impression, a click where VungleAds.clickOnShow is set, the
 * reward of a rewarded ad, then the end; an ad that is not loaded fails to play.
 */
public abstract class BaseFullscreenAd extends BaseAd {

    BaseFullscreenAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public boolean canPlayAd() {
        return isLoaded();
    }

    public void play(Context context) {
        if (!isLoaded()) {
            post(new Event() {
                @Override
                public void tell(BaseAdListener listener) {
                    listener.onAdFailedToPlay(BaseFullscreenAd.this, new VungleError(210, "ad is not loaded"));
                }
            });
            return;
        }
        setLoaded(false);
        post(new Event() {
            @Override
            public void tell(BaseAdListener listener) {
                listener.onAdStart(BaseFullscreenAd.this);
                listener.onAdImpression(BaseFullscreenAd.this);
            }
        });
        if (VungleAds.clickOnShow) {
            post(new Event() {
                @Override
                public void tell(BaseAdListener listener) {
                    listener.onAdClicked(BaseFullscreenAd.this);
                }
            });
        }
        post(new Event() {
            @Override
            public void tell(BaseAdListener listener) {
                if (listener instanceof RewardedAdListener) {
                    ((RewardedAdListener) listener).onAdRewarded(BaseFullscreenAd.this);
                }
                listener.onAdEnd(BaseFullscreenAd.this);
            }
        });
    }
}
