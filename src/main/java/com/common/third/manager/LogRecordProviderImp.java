/*
 * Answers log-record requests by starting the LogRecorder instance for the given context.
 */
package com.common.third.manager;

import android.content.Context;

import app.util.LogRecorder;

import com.common.route.log.LogRecordProvider;

public class LogRecordProviderImp implements LogRecordProvider {
    @Override
    public void startRecord(Context context) {
         LogRecorder.getInstance(context).start(null);
    }
}
