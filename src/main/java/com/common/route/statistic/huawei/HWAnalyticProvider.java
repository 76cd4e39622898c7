/*
 * Analytics contract with init from a context, a debug-log toggle, user id and profile values, and
 * events with a parameter map.
 */
package com.common.route.statistic.huawei;

import android.content.Context;

import app.util.IProvider;

import java.util.Map;

/**
 * 华为统计中心
 */
public interface HWAnalyticProvider extends IProvider {
    final String TAG = "COM-HWAnalyticProvider";

    void initSDK(Context context);

    void setLogDebug(boolean isLog);

    void setUserId(Context context, String accountID);

    void setUserProfile(Context context, String key, String value);

    void onEvent(Context context, String eventName, Map<String,Object> object);
}
