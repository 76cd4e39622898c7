/*
 * Contract exposing a single no-argument entry point that starts an under-age check.
 */
package com.common.route.antiaddication;

import app.util.IProvider;

public interface AntiAddictionProvider extends IProvider {
    String TAG = "COM-AntiAddictionProvider";

    void startUnderAgeCheck();
}
