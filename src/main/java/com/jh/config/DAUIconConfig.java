package com.jh.config;

/**
 * ICON slot config.
 */
public class DAUIconConfig extends DAUAdzBaseConfig {
}
