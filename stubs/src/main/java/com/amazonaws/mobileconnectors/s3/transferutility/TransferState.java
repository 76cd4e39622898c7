// Stand-in for the AWS Android SDK: the end states of a transfer.
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * The state a transfer ended in.
 */
public enum TransferState {
    COMPLETED,
    FAILED
}
