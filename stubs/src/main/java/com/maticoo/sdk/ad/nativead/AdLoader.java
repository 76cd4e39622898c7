// Stand-in for the zMaticoo ads SDK: the loader of a native ad.
package com.maticoo.sdk.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.ad.video.VideoOptions;
import com.maticoo.sdk.core.MaticooAds;

/**
 * Loads one native ad of a placement. It loads unless the placement id is empty,
 * MaticooAds.failLoads is set, or the options name a won bid whose id is empty; the options'
 * listener hears the outcome on the main looper.
 */
public class AdLoader {
    private final Context context;
    private final String placementId;
    private final NativeAdOptions options;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.placementId = builder.placementId;
        this.options = builder.options;
    }

    public void loadAd() {
        final NativeAdListener listener = options == null ? null : options.loadListener;
        final boolean fail = TextUtils.isEmpty(placementId) || MaticooAds.failLoads
                || (options != null && options.requestId != null && options.requestId.isEmpty());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdLoadFailed(placementId, new Error(204, "no fill"));
                } else {
                    listener.onAdLoadSuccess(placementId, new NativeAd(context, placementId, listener));
                }
            }
        });
    }

    /**
     * Builds a loader for one placement.
     */
    public static class Builder {
        private final Context context;
        private final String placementId;
        private NativeAdOptions options;

        public Builder(Context context, String placementId) {
            this.context = context;
            this.placementId = placementId;
        }

        public Builder setNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
