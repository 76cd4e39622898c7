/*
 * Holds two shared-preference key names: an app id key and a video reward flag key.
 */
package com.renralin.constant;

public class SharedPreferencesConstant {
    public static final String JH_APP_ID = "KEY_DBT_JH_APPID";

    // 激励广告是否激励用户
    public static final String VIDEO_AD_REWARD = "VIDEO_AD_REWARD";
}
