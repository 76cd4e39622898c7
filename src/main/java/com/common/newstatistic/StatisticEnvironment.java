package com.common.newstatistic;

import android.content.Context;

/**
 * Process-wide record of the application context the statistics pipeline runs in, set by the
 * first DataHandle.
 */
public class StatisticEnvironment {
    private static volatile StatisticEnvironment instance;
    private final Context appContext;

    private StatisticEnvironment(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static StatisticEnvironment getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticEnvironment.class) {
                if (instance == null) {
                    instance = new StatisticEnvironment(context);
                }
            }
        }
        return instance;
    }
}
