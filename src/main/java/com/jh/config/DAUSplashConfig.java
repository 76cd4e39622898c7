package com.jh.config;

/**
 * Splash slot config: hotsplash 0 cold SPLASH, 1 hot SPLASH2, 9 other.
 */
public class DAUSplashConfig extends DAUAdzBaseConfig {
    public int hotsplash;
    public int skipBtn;
    public double showMaxTime;

    public DAUSplashConfig() {
    }

    /** A bare config: slot type, code and hotsplash (1 hot). */
    public DAUSplashConfig(int adzType, String adzCode, int hotsplash) {
        super(adzType, adzCode);
        this.hotsplash = hotsplash;
    }
}
