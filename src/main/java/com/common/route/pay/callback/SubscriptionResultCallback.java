package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.getSubscriptionResultStatic for a subscription's result.
 */
public interface SubscriptionResultCallback {
    void onResult(String productId, int resultCode, String declineCode);
}
