// Stand-in for the InMobi ads SDK: interstitial and rewarded ads, addressed by placement id.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * A load (of a server-side bid's markup) succeeds unless the placement id is 0 or the markup is
 * empty; the ad is then ready, with InMobiSdk.bidPrice as its bid. A show of a ready ad reports
 * displayed, clicked, the rewards unlocked and dismissed. Each event is posted on the main looper.
 */
public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private Map<String, String> extras;
    private AdMetaInfo metaInfo;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void load() {
        load(placementId == 0 ? "placement id is empty" : null);
    }

    public void load(byte[] markup) {
        load(placementId == 0 ? "placement id is empty" : markup == null || markup.length == 0 ? "bid markup is empty" : null);
    }

    private void load(final String failure) {
        InMobiSdk.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, failure));
                    return;
                }
                metaInfo = new AdMetaInfo(placementId + "_creative", InMobiSdk.bidPrice);
                ready = true;
                listener.onAdFetchSuccessful(InMobiInterstitial.this, metaInfo);
                listener.onAdLoadSucceeded(InMobiInterstitial.this, metaInfo);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        final boolean wasReady = ready;
        ready = false;
        InMobiSdk.post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onAdDisplayFailed(InMobiInterstitial.this);
                    return;
                }
                listener.onAdDisplayed(InMobiInterstitial.this, metaInfo);
                listener.onAdClicked(InMobiInterstitial.this, new HashMap<Object, Object>());
            }
        });
        if (!wasReady) {
            return;
        }
        InMobiSdk.post(new Runnable() {
            @Override
            public void run() {
                Map<Object, Object> rewards = new HashMap<>();
                rewards.put("placement", placementId);
                listener.onRewardsUnlocked(InMobiInterstitial.this, rewards);
            }
        });
        InMobiSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}
