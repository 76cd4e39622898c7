package com.common.newstatistic;

import android.content.Context;

import app.util.AppLogger;

/**
 * One per process. When the process is about to die of an uncaught exception, asks every sdk
 * instance to flush its stored events, then hands the exception on to the handler that was
 * installed before.
 */
public class NDQuitSafelyService {
    private static NDQuitSafelyService instance;
    private boolean started;

    private NDQuitSafelyService() {
    }

    public static synchronized NDQuitSafelyService getInstance(Context context) {
        if (instance == null) {
            instance = new NDQuitSafelyService();
        }
        return instance;
    }

    /**
     * Installs the handler once; later calls do nothing.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    NDAnalyticsSDK.forEachInstance(new NDAnalyticsSDK.SdkVisitor() {
                        @Override
                        public void visit(NDAnalyticsSDK sdk) {
                            sdk.flush();
                        }
                    });
                } catch (RuntimeException e) {
                    AppLogger.logWarning("NDStatistic.NDQuitSafelyService", "Flush before quit failed: " + e.getMessage());
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
