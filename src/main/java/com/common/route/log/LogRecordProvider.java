/*
 * Contract with one call that starts log recording against a given Context.
 */
package com.common.route.log;

import android.content.Context;

import app.util.IProvider;

public interface LogRecordProvider extends IProvider {
    String TAG = "COM-LogRecordProvider";

    void startRecord(Context context);
}
