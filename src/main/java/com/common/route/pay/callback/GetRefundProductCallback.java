package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/**
 * Callback handed to PayProvider.getRefundProduct for the refunded products.
 */
public interface GetRefundProductCallback {
    void onResult(List<Map<String, String>> products);
}
