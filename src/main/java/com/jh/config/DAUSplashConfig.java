package com.jh.config;

/**
 * Splash slot config: hotsplash 0 cold SPLASH, 1 hot SPLASH2, 9 other.
 */
public class DAUSplashConfig extends DAUAdzBaseConfig {
    public int hotsplash;
    public int skipBtn;
    public double showMaxTime;
}
