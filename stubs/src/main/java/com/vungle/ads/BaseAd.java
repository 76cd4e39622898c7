// Stand-in for the Vungle SDK: what every ad has (its placement, its load, its creative).
package com.vungle.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * An ad of one placement. A load succeeds unless the placement id is empty; its answer is posted
 * on the main looper to the listener the ad has at that moment.
 */
public abstract class BaseAd {
    protected final String placementId;
    private volatile BaseAdListener listener;
    private volatile boolean loaded;
    private volatile String creativeId = "";

    BaseAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    void setListener(BaseAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the placement's ad, or the ad of a won bid when adMarkup is given.
     */
    public void load(final String adMarkup) {
        final boolean fail = TextUtils.isEmpty(placementId);
        VungleAds.post(new Runnable() {
            @Override
            public void run() {
                BaseAdListener current = listener;
                if (fail) {
                    if (current != null) {
                        current.onAdFailedToLoad(BaseAd.this, new VungleError(201, "placement id is empty"));
                    }
                    return;
                }
                creativeId = "creative-" + placementId;
                loaded = true;
                onLoaded();
                if (current != null) {
                    current.onAdLoaded(BaseAd.this);
                }
            }
        });
    }

    /**
     * What an ad of a kind does when it has loaded, before its listener hears it.
     */
    void onLoaded() {
    }

    boolean isLoaded() {
        return loaded;
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /**
     * Posts one event of the ad to its listener of that moment.
     */
    void post(final Event event) {
        VungleAds.post(new Runnable() {
            @Override
            public void run() {
                BaseAdListener current = listener;
                if (current != null) {
                    event.tell(current);
                }
            }
        });
    }

    interface Event {
        void tell(BaseAdListener listener);
    }
}
