/*
 * Returns false for every touch event and never passes it to the listener.
 */
package app.util;

import android.view.MotionEvent;

import io.bidmachine.media3.exoplayer.video.spherical.TouchTracker;

public final class TouchEventHelper {
    public static boolean dispatchTouch(TouchTracker.Listener tracker, MotionEvent ev) {
        return false;
    }
}
