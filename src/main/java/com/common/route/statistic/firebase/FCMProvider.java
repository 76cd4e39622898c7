/*
 * Firebase Cloud Messaging contract: init, handling a message from a Bundle or from a remote
 * message passed as Object, and a check that a Bundle is a valid FCM one.
 */
package com.common.route.statistic.firebase;

import android.os.Bundle;

import app.util.IProvider;

public interface FCMProvider extends IProvider {
    final String TAG = "COM-FCMProvider";

    void fcmInit();

    void receiveMessageFromBundle(Bundle bundle);

    void receiveMessageFromRemoteMessage(Object remoteMessage);

    boolean isValidFCMBundle(Bundle bundle);
}
