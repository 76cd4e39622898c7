package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Tracks whether the app has a started activity (foreground) and since when the tracker runs
 * (startTime, elapsedRealtime), for the APM event fields.
 */
public final class AppStateTracker implements Application.ActivityLifecycleCallbacks {

    private static volatile AppStateTracker instance;

    public final long startTime = SystemClock.elapsedRealtime();
    public volatile boolean foreground;
    private int startedCount;
    private boolean registered;

    public static AppStateTracker getInstance() {
        if (instance == null) {
            synchronized (AppStateTracker.class) {
                if (instance == null) {
                    instance = new AppStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Starts listening to the activities of application; later calls do nothing.
     */
    public synchronized void register(Application application) {
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedCount++;
        foreground = true;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        foreground = startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
