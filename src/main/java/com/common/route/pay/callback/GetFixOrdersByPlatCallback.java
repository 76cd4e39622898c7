package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/**
 * Callback handed to PayProvider.getFixOrdersByPlatStatic for the orders the platform needs to fix.
 */
public interface GetFixOrdersByPlatCallback {
    void onResult(List<Map<String, String>> orders);
}
