package com.common.route.watch.callback;

/**
 * Receives what comes from the watch: the connect state, a received file path and a received message.
 */
public interface ReceiveDataFromWatchCallBack {
    void onConnect(int state);

    void onFile(String path);

    void onMessage(String message);
}
