package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.newOrderInfoByGameStatic / newOrderInfoByStrongNetGameStatic for the new order's info.
 */
public interface NewOrderInfoCallback {
    void onNewOrder(String orderId);
}
