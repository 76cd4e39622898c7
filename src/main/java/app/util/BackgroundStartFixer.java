/*
 * Watches activity resumes after registerLifecycleFix is called, so the game screen can be
 * reopened whenever the start screen comes back. Registration sets a shared flag and installs one
 * lifecycle callback on the app. While the flag is set, each resume of an activity whose simple
 * class name matches startActName, ignoring case, runs reopenGameAct. A resume matching
 * gameActName unregisters the callback and clears the flag, so the fix lasts only until the game
 * screen first resumes.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.Logger;

public class BackgroundStartFixer {

    /**
     * True from registration until the game screen resumes; the callback reads it to decide
     * whether a start-screen resume should reopen the game.
     */
    private static boolean alreadyStartedGameAct;

    /**
     * These names are compared with equalsIgnoreCase against getClass().getSimpleName(), so they
     * must match the simple class name, not the fully qualified one.
     */
    private static String startActName = "StartAct";
    private static String gameActName = "GameAct";
    private static String backgroundStartTag = "BackgroundStartActFix";

    private static ActivityLifecycleAdapter lifecycleCallbacks;

    /**
     * GameAct를 다시 실행시키는 구문
     */
    private static void reopenGameAct() {
        // Acts on whatever activity ActivityBootstrap reports as current; when it reports none,
        // only the log line runs.
        FinishableActivity act = (FinishableActivity) ActivityBootstrap.getInstance().getCurrentActivity();

        Logger.LogD(backgroundStartTag, "Open GameAct Again");
        if (act != null) {
            act.initSuccess();
        }
    }

    static String getStartActName() {
        return startActName;
    }

    static String getGameActName() {
        return gameActName;
    }

    static String getBackgroundStartTag() {
        return backgroundStartTag;
    }

    static void triggerReopen() {
        reopenGameAct();
    }

    public static void registerLifecycleFix() {
        alreadyStartedGameAct = true;

        lifecycleCallbacks = new ActivityLifecycleAdapter() {

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                String className = activity.getClass().getSimpleName();
                Logger.LogD(backgroundStartTag, "onActivityResumed : " + className + ", alreadyStartGameAct : " + alreadyStartedGameAct);

                if (className.equalsIgnoreCase(startActName)) {
                    if (alreadyStartedGameAct) {
                        BackgroundStartFixer.triggerReopen();
                    }
                } else if (className.equalsIgnoreCase(gameActName)) {
                    // GameAct가 실행됨으로 이 Callback을 그만 받아도 된다.
                    UserApp.curApp().unregisterActivityLifecycleCallbacks(BackgroundStartFixer.lifecycleCallbacks);

                    // Clearing the field after unregistering lets the adapter be released and lets
                    // a later registerLifecycleFix start fresh.
                    lifecycleCallbacks = null;
                    alreadyStartedGameAct = false;
                }
            }
        };

        UserApp.curApp().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Gives an empty body for every ActivityLifecycleCallbacks method, so a subclass overrides
     * only the events it needs, as the resume handler above does.
     */
    public static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    }

}
