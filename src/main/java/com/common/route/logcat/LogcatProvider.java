/*
 * Contract that shows or hides a logcat view, with no arguments and no return values.
 */
package com.common.route.logcat;

import app.util.IProvider;

public interface LogcatProvider extends IProvider {
    String TAG = "COM-LogcatProvider";

    void showLogcatView();

    void hideLogcatView();
}
