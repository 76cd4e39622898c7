package com.jh.config;

/**
 * NATIVE_BIG slot config (native game ad card) with its refresh time in seconds.
 */
public class DAUNatGameAdConfig extends DAUAdzBaseConfig {
    public double showRefreshTime;

    public DAUNatGameAdConfig() {
    }

    public DAUNatGameAdConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
