/*
 * Contract for an analytics logger set up through initApplog with a Context; the other calls set
 * the user id and record payment, online-time, next-day, key-behavior and custom events.
 */
package com.common.route.applog;

import android.content.Context;

import app.util.IProvider;

import java.util.Map;

public interface ApplogProvider extends IProvider {

    void registerPay(String channel);

    void initApplog(Context context);

    void setUserId(String userId);

    void onEventNextDayStart(Context context);

    void onEventOnLineTimeNum(int time);

    void keyBehaviors(String conversion_id);

    void onEvent(String eventName, Map<String, Object> map);

    /**
     * Records one purchase with channel, order id, product id, count, currency code and float
     * price; isPsRequest is passed through as a flag.
     */
    void eventPayPurchase(String channel, String oid, String product_id, int pay_num, String currency_code, boolean isPsRequest, float price);

    void testEvents();
}
