package com.jh.utils;

import com.common.common.utils.Logger;

/**
 * Logger of the ad SDK: one tag per kind of message (general, debug, AdMob mediation, config),
 * written through Logger, so everything follows Logger's showLog switch.
 */
public class DAULogger {
    private static final String TAG = "DAU-Ads";
    private static final String TAG_DEBUG = "DAU-Debug";
    private static final String TAG_ADMOB = "DAU-AdMob";
    private static final String TAG_CONFIG = "DAU-Config";

    public static void LogD(String msg) {
        Logger.LogD(TAG, msg);
    }

    public static void LogDByDebug(String msg) {
        Logger.LogD(TAG_DEBUG, msg);
    }

    /**
     * Messages of the AdMob custom-event adapters and the AdMob mediation code.
     */
    public static void LogDByAdMobDebug(String msg) {
        Logger.LogD(TAG_ADMOB, msg);
    }

    public static void LogDForConfig(String msg) {
        Logger.LogD(TAG_CONFIG, msg);
    }

    public static void LogE(String msg) {
        Logger.LogE(TAG, msg);
    }
}
