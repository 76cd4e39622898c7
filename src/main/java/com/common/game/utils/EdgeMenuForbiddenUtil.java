package com.common.game.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the system's edge gestures (back swipe and the like) off a game view, so swipes at the
 * screen edge reach the game (Android 10 and later). While forbidden, the view's whole area is
 * excluded and kept so when its size changes; allowing gives the edges back to the system.
 */
public class EdgeMenuForbiddenUtil {

    private static final Map<View, View.OnLayoutChangeListener> LISTENERS = new WeakHashMap<>();

    public static void handleSystemGestures(Activity activity, final View view, boolean forbidden) {
        if (activity == null || view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        View.OnLayoutChangeListener old = LISTENERS.remove(view);
        if (old != null) {
            view.removeOnLayoutChangeListener(old);
        }
        if (!forbidden) {
            view.setSystemGestureExclusionRects(Collections.<Rect>emptyList());
            return;
        }
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                excludeWholeView(v);
            }
        };
        LISTENERS.put(view, listener);
        view.addOnLayoutChangeListener(listener);
        excludeWholeView(view);
    }

    private static void excludeWholeView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setSystemGestureExclusionRects(
                    Collections.singletonList(new Rect(0, 0, view.getWidth(), view.getHeight())));
        }
    }
}
