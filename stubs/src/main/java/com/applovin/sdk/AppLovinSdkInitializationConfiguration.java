// Stand-in for the AppLovin SDK: the configuration the SDK is started with.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK key and what the app tells the SDK at its start (mediation provider, plugin version,
 * the ad units it will load).
 */
public class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;
    private final String mediationProvider;
    private final String pluginVersion;
    private final List<String> adUnitIds;

    private AppLovinSdkInitializationConfiguration(Builder builder) {
        sdkKey = builder.sdkKey;
        mediationProvider = builder.mediationProvider;
        pluginVersion = builder.pluginVersion;
        adUnitIds = new ArrayList<>(builder.adUnitIds);
    }

    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    String getSdkKey() {
        return sdkKey;
    }

    public static class Builder {
        private final String sdkKey;
        private String mediationProvider;
        private String pluginVersion;
        private final List<String> adUnitIds = new ArrayList<>();

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        public Builder setPluginVersion(String pluginVersion) {
            this.pluginVersion = pluginVersion;
            return this;
        }

        public Builder setAdUnitIds(List<String> adUnitIds) {
            this.adUnitIds.clear();
            this.adUnitIds.addAll(adUnitIds);
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}
