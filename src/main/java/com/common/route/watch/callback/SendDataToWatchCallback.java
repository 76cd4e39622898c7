package com.common.route.watch.callback;

/**
 * Receives the result code of a message or file sent to the watch.
 */
public interface SendDataToWatchCallback {
    void onSendResult(int result);
}
