// Stand-in for the AppLovin SDK (MAX): how a banner (MaxAdView) adapts its size.
package com.applovin.mediation;

/**
 * The adaptive type and width (dp, 0 for the screen's) of a banner.
 */
public class MaxAdViewConfiguration {
    private final AdaptiveType adaptiveType;
    private final int adaptiveWidth;

    private MaxAdViewConfiguration(Builder builder) {
        adaptiveType = builder.adaptiveType;
        adaptiveWidth = builder.adaptiveWidth;
    }

    public int getAdaptiveWidth() {
        return adaptiveWidth;
    }

    public static Builder builder() {
        return new Builder();
    }

    public enum AdaptiveType {
        ANCHORED
    }

    public static class Builder {
        private AdaptiveType adaptiveType = AdaptiveType.ANCHORED;
        private int adaptiveWidth;

        public Builder setAdaptiveType(AdaptiveType adaptiveType) {
            this.adaptiveType = adaptiveType;
            return this;
        }

        public Builder setAdaptiveWidth(int adaptiveWidth) {
            this.adaptiveWidth = adaptiveWidth;
            return this;
        }

        public MaxAdViewConfiguration build() {
            return new MaxAdViewConfiguration(this);
        }
    }
}
