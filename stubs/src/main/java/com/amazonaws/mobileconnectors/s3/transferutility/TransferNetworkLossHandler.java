// Stand-in for the AWS Android SDK: the watcher that pauses transfers while offline.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

/**
 * Process-wide watcher of connectivity. Transfers here reach no network, so it has nothing to
 * pause.
 */
public class TransferNetworkLossHandler {
    private static TransferNetworkLossHandler instance;

    private TransferNetworkLossHandler() {
    }

    public static synchronized TransferNetworkLossHandler getInstance(Context context) {
        if (instance == null) {
            instance = new TransferNetworkLossHandler();
        }
        return instance;
    }
}
