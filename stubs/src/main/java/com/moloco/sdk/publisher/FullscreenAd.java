// Stand-in for the Moloco SDK (public API): what the interstitial and rewarded ads share.
package com.moloco.sdk.publisher;

import android.text.TextUtils;

/**
 * A full-screen ad of one ad unit. A load succeeds when the bid response is not empty; a loaded ad
 * shows once: shown, the format's own events, then hidden. A show of an ad that is not loaded
 * fails. Every event is posted on the main looper.
 */
abstract class FullscreenAd implements AdLoad, Destroyable {
    final String adUnitId;
    private boolean loaded = false;
    private boolean destroyed = false;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void load(String bidResponse, final Listener listener) {
        final boolean fail = TextUtils.isEmpty(bidResponse) || TextUtils.isEmpty(adUnitId);
        Moloco.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdLoadFailed(new MolocoAdError(MolocoAdError.ErrorType.AD_LOAD_FAILED, "no ad for the bid response"));
                    return;
                }
                loaded = true;
                listener.onAdLoadSuccess(new MolocoAd(adUnitId));
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    void showAd(final AdShowListener listener) {
        final boolean ready = isLoaded();
        loaded = false;
        Moloco.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || destroyed) {
                    return;
                }
                MolocoAd ad = new MolocoAd(adUnitId);
                if (!ready) {
                    listener.onAdShowFailed(new MolocoAdError(MolocoAdError.ErrorType.AD_SHOW_ERROR, "the ad is not loaded"));
                    return;
                }
                listener.onAdShowSuccess(ad);
                onShown(ad, listener);
                listener.onAdHidden(ad);
            }
        });
    }

    /** The events of the format between shown and hidden. */
    void onShown(MolocoAd ad, AdShowListener listener) {
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
