// Stand-in for the AWS Android SDK: the listener of one transfer.
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Told on the main looper of a transfer's progress, state and errors.
 */
public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
