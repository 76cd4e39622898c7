package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.getRefundProduct for the refunded products.
 */
public interface GetRefundProductCallback {
}
