package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.startRestoreStatic for the restore-purchase result.
 */
public interface StartRestoreStaticCallback {
}
