// Stand-in for the zMaticoo ads SDK: what a native ad load asks for.
package com.maticoo.sdk.ad.nativead;

import com.maticoo.sdk.ad.utils.AdSize;

import java.util.List;

/**
 * Native ad options: the parts the ad must have, the media size, the listener of the load and,
 * for the ad of a won server-side bid, the bid's id.
 */
public class NativeAdOptions {
    final String requestId;
    final NativeAdListener loadListener;

    private NativeAdOptions(Builder builder) {
        this.requestId = builder.requestId;
        this.loadListener = builder.loadListener;
    }

    /**
     * The parts of a native ad a caller can require.
     */
    public enum AdElement {
        TITLE,
        CALL_TO_ACTION,
        DESCRIBE
    }

    /**
     * Builds the options.
     */
    public static class Builder {
        private String requestId;
        private NativeAdListener loadListener;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setRequiredElements(List<AdElement> elements) {
            return this;
        }

        public Builder setAdSize(AdSize adSize) {
            return this;
        }

        public Builder setLoadListener(NativeAdListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
