/*
 * Contract exposing a single no-argument initSDK entry point for the OneSignal SDK.
 */
package com.common.route.onesignal;

import app.util.IProvider;

public interface OneSignalProvider extends IProvider {
    String TAG = "COM-oneSignalProvider";

    void initSDK();
}
