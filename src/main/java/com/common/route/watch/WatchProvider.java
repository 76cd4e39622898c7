/*
 * Contract for talking to a paired watch: connection setup, sending files and text messages with
 * send callbacks, cancelling a file transfer by path, registering a receiver for watch messages,
 * and polling a file's send progress by path.
 */
package com.common.route.watch;

import app.util.IProvider;

import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

public interface WatchProvider extends IProvider {

    void sendFileToWatch(String filePath, SendDataToWatchCallback callback);

    void cancelFileToWatch(String filePath, CancelFileTransferCallback callback);

    void sendMessageToWatch(String message, SendDataToWatchCallback callback);

    void initWatchConnect(InitWatchConnectCallback callback);

    void receiveMessageFromWatch(ReceiveDataFromWatchCallBack callback);

    long querySendFileToWatchProgress(String path);
}
