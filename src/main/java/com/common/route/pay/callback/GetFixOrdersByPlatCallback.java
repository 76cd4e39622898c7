package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.getFixOrdersByPlatStatic for the orders the platform needs to fix.
 */
public interface GetFixOrdersByPlatCallback {
}
