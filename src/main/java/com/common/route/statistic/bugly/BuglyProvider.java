/*
 * Bugly crash-reporting contract: init from a context, extra key-value data, posting caught
 * exceptions, a query for whether an exception happened, detailed reports with a deadlock-quit
 * flag, active events and an APM support query.
 */
package com.common.route.statistic.bugly;

import android.content.Context;

import app.util.IProvider;

import java.util.Map;

public interface BuglyProvider extends IProvider {
    final String TAG = "COM-BuglyProvider";

    void initBugly(Context context);

    void setExceptionExtrasFromGameStatic(String key, String value);

    void postCatchedException(Throwable t);

    boolean isHappenException();

    void reportException(int categrey, String errorType, String errorMessage, String errorStack
            , boolean quitOnNextDeadlock);

    void reportActiveEvent(String eventID, Map<String, Object> map);

    boolean isSupportAPM();
}
