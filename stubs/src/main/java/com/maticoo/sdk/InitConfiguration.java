// Stand-in for the zMaticoo ads SDK: the start-up settings handed to MaticooAds.init.
package com.maticoo.sdk;

import java.util.Map;

/**
 * The app key (and optional local extras) the SDK is started with; built through Builder.
 */
public class InitConfiguration {
    private final String appKey;

    private InitConfiguration(Builder builder) {
        this.appKey = builder.appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Collects the settings; logging and the local extras change nothing in the stand-in.
     */
    public static class Builder {
        private String appKey;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            return this;
        }

        public Builder localExtra(Map<String, Object> localExtra) {
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(this);
        }
    }
}
