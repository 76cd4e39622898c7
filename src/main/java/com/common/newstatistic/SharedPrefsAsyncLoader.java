/*
 * Loads SharedPreferences off the calling thread: each request becomes a FutureTask run on one
 * background thread, and the caller blocks on the returned Future only when it needs the
 * preferences.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

class SharedPrefsAsyncLoader {

    /**
     * One worker thread runs tasks in submission order, so loads for several names finish one
     * after another.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public SharedPrefsAsyncLoader() {
    }

    /**
     * Returns at once; get() on the Future waits for getSharedPreferences to finish and rethrows
     * any failure wrapped in an ExecutionException.
     */
    public Future<SharedPreferences> loadPreferences(Context context, String tree) {
        PrefsCallable callable = new PrefsCallable(context, tree);
        FutureTask<SharedPreferences> task = new FutureTask<>(callable);
        executor.execute(task);
        return task;
    }

    private static class PrefsCallable implements Callable<SharedPreferences> {
        private final Context context;
        private final String prefsName;

        public PrefsCallable(Context context, String prefsName) {
            this.context = context;
            this.prefsName = prefsName;
        }

        @Override
        public SharedPreferences call() {
            // MODE_PRIVATE limits the file to this app, and the same name always maps to the same
            // preferences file.
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

    }
}
