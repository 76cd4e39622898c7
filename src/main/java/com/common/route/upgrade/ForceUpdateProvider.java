/*
 * Forced-update contract: start a check from an activity and ask whether it is showing.
 */
package com.common.route.upgrade;

import android.app.Activity;

import app.util.IProvider;

public interface ForceUpdateProvider extends IProvider {
    void startCheck(Activity curAct);

    boolean isShowing();
}
