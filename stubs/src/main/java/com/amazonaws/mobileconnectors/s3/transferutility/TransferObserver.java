// Stand-in for the AWS Android SDK: the handle of one transfer.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

/**
 * Handle of one transfer. The outcome is delivered to the listener on the main looper; a listener
 * set after the transfer ended is told the end state.
 */
public class TransferObserver {
    private final int id;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransferListener listener;
    private TransferState state;
    private long bytesTotal;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public synchronized void setTransferListener(TransferListener listener) {
        this.listener = listener;
        if (state != null) {
            post(listener, state, bytesTotal);
        }
    }

    /**
     * Ends the transfer in the given state, with the bytes sent.
     */
    synchronized void finish(TransferState endState, long bytes) {
        state = endState;
        bytesTotal = bytes;
        if (listener != null) {
            post(listener, endState, bytes);
        }
    }

    private void post(final TransferListener target, final TransferState endState, final long bytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (endState == TransferState.COMPLETED) {
                    target.onProgressChanged(id, bytes, bytes);
                }
                target.onStateChanged(id, endState);
            }
        });
    }
}
