/*
 * Push-message contract that handles a message from an Intent or from a remote message passed as
 * Object, and checks whether an Intent is a valid one.
 */
package com.common.route.statistic.huawei;

import android.content.Intent;

import app.util.IProvider;

public interface HWCMProvider extends IProvider {
    final String TAG = "COM-HWCMProvider";

    void receiveMessageFromIntent(Intent intent);

    void receiveMessageFromRemoteMessage(Object remoteMessage);

    boolean isValidHWCMIntent(Intent intent);
}
