/*
 * Contract for the GE analytics engine: initGe takes a Context and an InitializeCallBack for the
 * setup outcome, after which payment, custom and ad-show events are reported with their
 * properties.
 */
package com.common.route.ge;

import android.content.Context;

import app.util.IProvider;

import java.util.Map;

public interface GravityEngineProvider extends IProvider {

    /**
     *  初始化ge
     */
    void initGe(Context context, InitializeCallBack initializeCallBack);

    /**
     * 支付事件
     * @param orderState  订单状态
     * @param channel 支付类型
     */
    void onPayEvent(int orderState, String channel, String productId, String productName, String currency_code,
                    int price, String orderId, String userId);

    /**
     * Shorter payment overload without product name, int price, order id or user id; it takes a
     * currency string alongside currency_code.
     */
    void onPayEvent(int orderState, String channel, String productId, String currency, String currency_code);

    /**
     * 自定义事件
     */
    void onEvent(String event_name, Map<String, Object> properties);

    /**
     * Ad-show event with a name, currency and currency code, an int event_time, an event id and a
     * float price, unlike the int price of the longer onPayEvent.
     */
    void onAdsShowEvent(String event_name, String currency, String currency_code,
                        int event_time, String eventId, float price);


}
