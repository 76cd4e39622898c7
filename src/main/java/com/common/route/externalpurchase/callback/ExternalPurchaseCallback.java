package com.common.route.externalpurchase.callback;

/**
 * Receives a purchase made outside the app's store flow: its order id and the purchase JSON.
 */
public interface ExternalPurchaseCallback {
    void onExternalPurchaseSuccessCallBack(String orderId, String json);
}
