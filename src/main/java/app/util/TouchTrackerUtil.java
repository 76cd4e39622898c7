/*
 * Offers one static onTouchEvent that ignores the listener and event and always returns false.
 */
package app.util;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public final class TouchTrackerUtil {
    public static boolean onTouchEvent(TouchTracker.Listener touchTracker, MotionEvent ev) {
        return false;
    }
}
