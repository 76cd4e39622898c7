package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.getFailedOrdersByPlatStatic for the platform's failed orders.
 */
public interface GetFailedOrdersByPlatCallback {
}
