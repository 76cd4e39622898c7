/*
 * Lazily builds one shared instance that forwards watch messaging and file transfer calls to a
 * WatchProvider, looked up once from ProviderRegistry. When that lookup gave null, each call
 * answers locally instead. Non-null callbacks receive 0 and getSendFileProgress returns 0, so
 * callers still get an answer without a provider.
 */
package app.util;

import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

public class WatchManager {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile WatchManager instance;
    private WatchProvider watchProvider;

    private WatchManager() {
        // Looked up only here and never reassigned, so a provider registered after the first
        // getInstance call is not picked up.
        watchProvider = ProviderRegistry.getInstance().getProvider(WatchProvider.class);
    }

    public static WatchManager getInstance() {
        if (instance == null) {
            synchronized (WatchManager.class) {
                if (instance == null) {
                    instance = new WatchManager();
                }
            }
        }
        return instance;
    }

    public void sendMessage(String text, SendDataToWatchCallback callback) {
        if (watchProvider == null) {
            if (callback != null) {
                // Null callbacks are skipped on this path; on the provider path they are passed on
                // exactly as given.
                callback.onSendResult(0);
            }
            return;
        }

        watchProvider.sendMessageToWatch(text, callback);
    }

    public void initConnect(InitWatchConnectCallback callback) {
        if (watchProvider == null) {
            if (callback != null) {
                callback.onConnected(0);
            }
            return;
        }

        watchProvider.initWatchConnect(callback);
    }

    public long getSendFileProgress(String filePath) {
        if (watchProvider == null) {
            // This 0 cannot be told apart from a real progress of 0 reported by the provider.
            return 0;
        }

        return watchProvider.querySendFileToWatchProgress(filePath);
    }

    public void sendFile(String filePath, SendDataToWatchCallback callback) {
        if (watchProvider == null) {
            if (callback != null) {
                callback.onSendResult(0);
            }
            return;
        }

        watchProvider.sendFileToWatch(filePath, callback);
    }

    public void cancelFile(String filePath, CancelFileTransferCallback callback) {
        if (watchProvider == null) {
            if (callback != null) {
                callback.onCancelResult(0);
            }
            return;
        }

        watchProvider.cancelFileToWatch(filePath, callback);
    }

    public void receiveMessage(ReceiveDataFromWatchCallBack callback) {
        if (watchProvider == null) {
            if (callback != null) {
                // Without a provider the reply goes through onConnect with 0 rather than through a
                // data callback.
                callback.onConnect(0);
            }
            return;
        }

        watchProvider.receiveMessageFromWatch(callback);
    }
}
