// Stand-in for the Bigo ads SDK: loads native ads.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A load succeeds unless the slot id is empty; the answer is posted on the main looper.
 */
public class NativeAdLoader {
    private final AdLoadListener<NativeAd> listener;

    private NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(final NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (request == null || TextUtils.isEmpty(request.slotId)) {
                    listener.onError(new AdError(1001, "slot id is empty"));
                } else {
                    listener.onAdLoaded(new NativeAd(request.slotId));
                }
            }
        });
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
