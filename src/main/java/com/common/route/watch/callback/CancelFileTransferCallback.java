package com.common.route.watch.callback;

/**
 * Receives the result code of cancelling a file transfer to the watch.
 */
public interface CancelFileTransferCallback {
    void onCancelResult(int resultCode);
}
