// Stand-in for the InMobi ads SDK: native ads, addressed by placement id.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONObject;

import java.util.Map;

/**
 * A load (of a server-side bid's markup) succeeds unless the placement id is 0, the markup is empty
 * or InMobiSdk.creativeHost is not set: the ad's title and description name the placement, its icon
 * is an image of InMobiSdk.creativeHost, and it carries InMobiSdk.bidPrice as its bid. Its primary
 * view is a plain coloured view of the asked width that reports the impression once on screen; a
 * reported click opens nothing here (no landing page). Each event is posted on the main looper.
 */
public class InMobiNative {
    private final long placementId;
    private NativeAdEventListener listener;
    private Map<String, String> extras;
    private boolean ready;
    private boolean impressionReported;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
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
                if (listener == null) {
                    return;
                }
                if (failure != null || TextUtils.isEmpty(InMobiSdk.creativeHost)) {
                    listener.onAdLoadFailed(InMobiNative.this, failure != null
                            ? new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, failure)
                            : new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "no fill"));
                    return;
                }
                AdMetaInfo info = new AdMetaInfo(placementId + "_creative", InMobiSdk.bidPrice);
                ready = true;
                listener.onAdFetchSuccessful(InMobiNative.this, info);
                listener.onAdLoadSucceeded(InMobiNative.this, info);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getAdTitle() {
        return ready ? "InMobi " + placementId : null;
    }

    public String getAdDescription() {
        return ready ? "A native ad of placement " + placementId : null;
    }

    public String getAdCtaText() {
        return ready ? "Install" : null;
    }

    public String getAdIconUrl() {
        return ready ? InMobiSdk.creativeUrl("inmobi-icon-" + placementId, 100, 100) : null;
    }

    public String getAdLandingPageUrl() {
        return null;
    }

    public float getAdRating() {
        return 0;
    }

    public JSONObject getCustomAdContent() {
        return new JSONObject();
    }

    public boolean isAppDownload() {
        return false;
    }

    public boolean isVideo() {
        return false;
    }

    /**
     * The ad's main view at the width given (16:9), or null when no ad is loaded.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (!ready) {
            return null;
        }
        View primary = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                reportImpression();
            }
        };
        primary.setBackgroundColor(Color.rgb(0x00, 0x89, 0x7B));
        primary.setMinimumWidth(width);
        primary.setMinimumHeight(width * 9 / 16);
        return primary;
    }

    private void reportImpression() {
        if (impressionReported) {
            return;
        }
        impressionReported = true;
        InMobiSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdImpression(InMobiNative.this);
                }
            }
        });
    }

    public void reportAdClickAndOpenLandingPage() {
        InMobiSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(InMobiNative.this);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
