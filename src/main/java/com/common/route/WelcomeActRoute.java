package com.common.route;

import android.app.Activity;

import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;

/**
 * Links the welcome screen's start-up task to the splash step: the task registers a callback and
 * starts the step, and whoever ends the step (the step itself or the splash ad) reports success.
 */
public class WelcomeActRoute {
    private static volatile WelcomeActRoute instance;

    private WelcomeActCompleteInterface splashCallback;

    /**
     * Told once when the splash step ends.
     */
    public interface WelcomeActCompleteInterface {
        void onSuccess();

        void onFail();
    }

    private WelcomeActRoute() {
    }

    public static WelcomeActRoute getInstance() {
        if (instance == null) {
            synchronized (WelcomeActRoute.class) {
                if (instance == null) {
                    instance = new WelcomeActRoute();
                }
            }
        }
        return instance;
    }

    public synchronized void setSplashCallback(WelcomeActCompleteInterface callback) {
        splashCallback = callback;
    }

    /**
     * The welcome screen is the launcher and has no splash screen of its own: the splash ad shows
     * over it, and the step ends when the ad closes or fails, or at once when there is none to
     * show.
     */
    public void startSplashTask() {
        Activity activity = ActivityBootstrap.getInstance().getCurrentActivity();
        if (activity == null || !AdsManagerHelper.getInstance().showSplash(activity)) {
            notifySplashTaskSuccess();
        }
    }

    /**
     * Tells the registered callback, then drops it, so a step is reported only once.
     */
    public void notifySplashTaskSuccess() {
        WelcomeActCompleteInterface callback;
        synchronized (this) {
            callback = splashCallback;
            splashCallback = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
