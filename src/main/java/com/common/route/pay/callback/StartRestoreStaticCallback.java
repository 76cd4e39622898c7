package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/**
 * Callback handed to PayProvider.startRestoreStatic for the restore-purchase result.
 */
public interface StartRestoreStaticCallback {
    void onResult(List<Map<String, String>> purchases);
}
