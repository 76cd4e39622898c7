package com.jh.config;

/**
 * NATIVE_OVER (native-over audio ads) slot config.
 */
public class DAUNativeOverConfig extends DAUAdzBaseConfig {
}
