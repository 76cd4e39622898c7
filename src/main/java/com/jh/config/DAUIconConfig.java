package com.jh.config;

/**
 * ICON slot config.
 */
public class DAUIconConfig extends DAUAdzBaseConfig {
    public DAUIconConfig() {
    }

    public DAUIconConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
