package com.common.route.watch.callback;

/**
 * Receives the connection status once the watch link has been set up.
 */
public interface InitWatchConnectCallback {
    void onConnected(int status);
}
