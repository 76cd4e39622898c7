package com.common.common.act.v2;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;

import app.util.ActivityRef;
import app.util.FinishableActivity;

import java.lang.ref.WeakReference;

/**
 * Registry of the screens of the start: the main screen (the welcome screen, then the game
 * screen once it is up), the game screen, and the activity in front. Screens register through
 * bootstrap; the one in front is followed through the Application's lifecycle callbacks, which
 * the first bootstrap installs. Every screen is held weakly and dropped when destroyed.
 */
public class ActivityBootstrap {

    private static final ActivityBootstrap instance = new ActivityBootstrap();

    private WeakReference<FinishableActivity> mainAct;
    private WeakReference<ActivityRef> gameAct;
    private WeakReference<Activity> currentAct;
    private boolean callbacksInstalled;

    public static ActivityBootstrap getInstance() {
        return instance;
    }

    /**
     * Same registry; the ad code reaches it under this name.
     */
    public static ActivityBootstrap getHelper() {
        return instance;
    }

    /**
     * Registers a screen: a FinishableActivity becomes the main screen, an ActivityRef also the
     * game screen. Either becomes the current activity.
     */
    public synchronized void bootstrap(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!callbacksInstalled) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Tracker());
            callbacksInstalled = true;
        }
        if (activity instanceof FinishableActivity) {
            mainAct = new WeakReference<>((FinishableActivity) activity);
        }
        if (activity instanceof ActivityRef) {
            gameAct = new WeakReference<>((ActivityRef) activity);
        }
        currentAct = new WeakReference<>(activity);
    }

    public synchronized FinishableActivity getMainAct() {
        return mainAct == null ? null : mainAct.get();
    }

    public synchronized ActivityRef getGameActRef() {
        return gameAct == null ? null : gameAct.get();
    }

    public ActivityRef getGameAct() {
        return getGameActRef();
    }

    public ActivityRef getCurrentGameAct() {
        return getGameActRef();
    }

    public synchronized Activity getCurrentActivity() {
        return currentAct == null ? null : currentAct.get();
    }

    public ContextWrapper getContextWrapper() {
        return getCurrentActivity();
    }

    /**
     * The current activity when it is one of the app's screens, else null.
     */
    public FinishableActivity getCurrentAct() {
        Activity activity = getCurrentActivity();
        return activity instanceof FinishableActivity ? (FinishableActivity) activity : null;
    }

    /**
     * The current activity when it is a game screen, else null.
     */
    public ActivityRef getCurrentActRef() {
        Activity activity = getCurrentActivity();
        return activity instanceof ActivityRef ? (ActivityRef) activity : null;
    }

    /**
     * The app has no separate splash screen: the welcome screen is the launcher.
     */
    public boolean hasSplashAct() {
        return false;
    }

    public FinishableActivity getSplashAct() {
        return null;
    }

    /**
     * True while the game screen is up.
     */
    public boolean isGameMode() {
        return getGameActRef() != null;
    }

    /**
     * Same as isGameMode, under the name the ad code reads.
     */
    public boolean isReady() {
        return isGameMode();
    }

    /**
     * The game screen, the one dialogs go to once it is up.
     */
    public ActivityRef getMainHelper() {
        return getGameActRef();
    }

    /**
     * The main screen, used while the game screen is not up yet.
     */
    public FinishableActivity getSubHelper() {
        return getMainAct();
    }

    /**
     * The consent timeout only guards the start from waiting; once the game screen is up it is
     * not needed.
     */
    public boolean isTimeoutDisabled() {
        return isGameMode();
    }

    private synchronized void onResumed(Activity activity) {
        currentAct = new WeakReference<>(activity);
    }

    private synchronized void onDestroyed(Activity activity) {
        if (mainAct != null && mainAct.get() == activity) {
            mainAct = null;
        }
        if (gameAct != null && gameAct.get() == activity) {
            gameAct = null;
        }
        if (currentAct != null && currentAct.get() == activity) {
            currentAct = null;
        }
    }

    /**
     * Follows the activity in front and drops destroyed screens.
     */
    private class Tracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onDestroyed(activity);
        }
    }
}
