/*
 * Touch hook for a spherical-video TouchTracker that reports every event as unhandled by returning
 * false.
 */
package app.util;

import android.view.MotionEvent;

import androidx.media3.exoplayer.video.spherical.TouchTracker;

public final class TouchTrackerHelper {

    public static boolean handleTouchEvent(TouchTracker.Listener listener, MotionEvent event) {
        return false;
    }
}
