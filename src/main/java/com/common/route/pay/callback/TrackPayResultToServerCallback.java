package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.buySuccessCallBackFormUserStatic for the result of reporting a purchase to the server.
 */
public interface TrackPayResultToServerCallback {
    void onTrack(String productId, String orderId, String payChannel, long purchaseTime);
}
