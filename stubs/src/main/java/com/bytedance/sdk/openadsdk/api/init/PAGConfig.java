// Stand-in for the Pangle ads SDK: the start-up configuration and the privacy settings.
package com.bytedance.sdk.openadsdk.api.init;

/**
 * The app id of a start, built by Builder; the GDPR consent (1 consent, 0 none) is kept for the
 * SDK.
 */
public class PAGConfig {
    private static volatile int gdprConsent = -1;

    private final String appId;

    private PAGConfig(String appId) {
        this.appId = appId;
    }

    String getAppId() {
        return appId;
    }

    public static void setGDPRConsent(int consent) {
        gdprConsent = consent;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
