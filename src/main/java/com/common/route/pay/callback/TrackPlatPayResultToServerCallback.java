package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.buyProductStatic for the result of reporting the platform purchase to the server.
 */
public interface TrackPlatPayResultToServerCallback {
    void onTrack(String orderId, String productId, String price, String purchaseToken, long amountMicros, String currency);
}
