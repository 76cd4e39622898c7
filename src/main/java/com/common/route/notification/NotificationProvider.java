/*
 * Contract for notifications: cancel the current one for a package name that may be null, read
 * whether notifications are on, and show a delayed notification for an app name.
 */
package com.common.route.notification;

import androidx.annotation.Nullable;

import app.util.IProvider;

public interface NotificationProvider extends IProvider {
    String TAG = "COM-NotificationProvider";

    void cancelCurNotify(@Nullable String pkgNAme);

    boolean getNotifyOpenState();

    void showDelayNotify(String appName);
}
