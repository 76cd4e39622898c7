package com.jh.config;

/**
 * NATIVE_OVER (native-over audio ads) slot config.
 */
public class DAUNativeOverConfig extends DAUAdzBaseConfig {
    public DAUNativeOverConfig() {
    }

    public DAUNativeOverConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
