/*
 * AppsFlyer analytics contract covering SDK setup from the Application with a debug flag, a manual
 * session start, plain, parameterized and revenue events, an uninstall-token update, and
 * online-time and next-day-start events.
 */
package com.common.route.statistic.af;

import android.app.Application;
import android.content.Context;

import app.util.IProvider;

import java.util.Map;

public interface AppsFlyerProvider extends IProvider {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this log
     * tag.
     */
    final String TAG = "COM-AppsFlyerProvider";

    void initSDK(Application application, boolean isDebug);
    void manualStartLogSession();
    void onEvent(Context context, String eventName, Map<String, Object> params);
    void onEventRevenue(Context context, Float price, String productId, String product_name, String main_category);
    void onEvent(Context context, String eventName);

    void updateServerUninstallToken(String token);

    void onEventOnLineTime(Long time, int index);

    void onEventOnLineTimeNum(int num);

    void onEventNextDayStart(Context context);

}
