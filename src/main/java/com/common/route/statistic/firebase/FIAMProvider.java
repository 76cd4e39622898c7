/*
 * Firebase In-App Messaging contract: init, listener registration, an open-state toggle and
 * triggering messages by event name.
 */
package com.common.route.statistic.firebase;

import app.util.IProvider;

public interface FIAMProvider extends IProvider {

    final String TAG = "COM-FIAMProvider";

    void initInAppMsg();

    void registerFIAMListener();

    void setInAppMsgOpenState(boolean isChange);

    void triggerEvent(String event);
}
