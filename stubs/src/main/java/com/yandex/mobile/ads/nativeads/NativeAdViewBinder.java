// Stand-in for the Yandex Mobile Ads SDK: which views show which part of a native ad.
package com.yandex.mobile.ads.nativeads;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The native ad's container and the views of its parts.
 */
public class NativeAdViewBinder {
    final NativeAdView nativeAdView;
    final TextView titleView;
    final TextView domainView;
    final TextView warningView;
    final TextView sponsoredView;
    final ImageView feedbackView;
    final TextView callToActionView;
    final MediaView mediaView;
    final ImageView iconView;
    final TextView priceView;

    private NativeAdViewBinder(Builder builder) {
        nativeAdView = builder.nativeAdView;
        titleView = builder.titleView;
        domainView = builder.domainView;
        warningView = builder.warningView;
        sponsoredView = builder.sponsoredView;
        feedbackView = builder.feedbackView;
        callToActionView = builder.callToActionView;
        mediaView = builder.mediaView;
        iconView = builder.iconView;
        priceView = builder.priceView;
    }

    /**
     * Names the views of the parts, one by one.
     */
    public static class Builder {
        private final NativeAdView nativeAdView;
        private TextView titleView;
        private TextView domainView;
        private TextView warningView;
        private TextView sponsoredView;
        private ImageView feedbackView;
        private TextView callToActionView;
        private MediaView mediaView;
        private ImageView iconView;
        private TextView priceView;

        public Builder(NativeAdView nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        public Builder setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }

        public Builder setDomainView(TextView domainView) {
            this.domainView = domainView;
            return this;
        }

        public Builder setWarningView(TextView warningView) {
            this.warningView = warningView;
            return this;
        }

        public Builder setSponsoredView(TextView sponsoredView) {
            this.sponsoredView = sponsoredView;
            return this;
        }

        public Builder setFeedbackView(ImageView feedbackView) {
            this.feedbackView = feedbackView;
            return this;
        }

        public Builder setCallToActionView(TextView callToActionView) {
            this.callToActionView = callToActionView;
            return this;
        }

        public Builder setMediaView(MediaView mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public Builder setIconView(ImageView iconView) {
            this.iconView = iconView;
            return this;
        }

        public Builder setPriceView(TextView priceView) {
            this.priceView = priceView;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
