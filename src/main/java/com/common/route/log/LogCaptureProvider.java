/*
 * Contract for local self-check reporting: reportEvent sends a string with a map of status values,
 * and the constants give an online switch key and value, a build id key, a retry ceiling and a set
 * of short string pieces.
 */
package com.common.route.log;

import app.util.IProvider;

import java.util.Map;

/**
 * 本地日志自检上报
 */
public interface LogCaptureProvider extends IProvider {
     String ONLINE_SWITCH_KEY = "dl_self_check_switch";
     String ONLINE_SWITCH_VALUE = "true";

     String TAG = "COM-LogCaptureProvider";
    /**
     * URL1 to URL18 are short string pieces held as separate constants; this interface only
     * declares them and never joins them.
     */
    String URL1 = "h";
    String URL3 = "t";
    String URL4 = "ps";
    String URL5 = ":";
    String URL6 = "/";
    String URL7 = "log";
    String URL8 = "s.ex";
    String URL9 = "amp";
    String URL10 = "le";
    String URL11 = "/Dp";
    String URL12 = "Log";
    String URL13 = "Serv/";
    String URL14 = "seft";
    String URL15 = "Test";
    String URL16 = "/up";
    String URL17 = "load";
    String URL18 = "Log";

     String DL_BUILD_ID = "DL_Build_ID";
     /**
      * Retry ceiling of 5; how it is counted is left to whoever reads it.
      */
     int MAX_RETRY = 5;
    void reportEvent(String de, Map<String, String> status);
}
