package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/**
 * Callback handed to PayProvider.getFailedOrdersByPlatStatic for the platform's failed orders.
 */
public interface GetFailedOrdersByPlatCallback {
    void onResult(List<Map<String, String>> orders);
}
