package app.util;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;

/**
 * No-op handlers for custom layout events.
 */
public final class FiveAdLayoutEvents {

    /**
     * Every handler here ignores both listener and layout and returns at once.
     */
    public static void onLayoutLoaded(FiveAdCustomLayoutEventListener listener,
                                      @NonNull FiveAdCustomLayout layout) {
    }

    public static void onLayoutClosed(FiveAdCustomLayoutEventListener listener,
                                      @NonNull FiveAdCustomLayout layout) {
    }

    public static void onLayoutShown(FiveAdCustomLayoutEventListener listener,
                                     @NonNull FiveAdCustomLayout layout) {
    }

    public static void onLayoutClicked(FiveAdCustomLayoutEventListener listener,
                                         @NonNull FiveAdCustomLayout layout) {
    }

    /**
     * Errors are swallowed as well; no failure reaches the listener.
     */
    public static void onLayoutError(FiveAdCustomLayoutEventListener listener,
                                     @NonNull FiveAdCustomLayout layout) {
    }

    public static void onLayoutStarted(FiveAdCustomLayoutEventListener listener,
                                       @NonNull FiveAdCustomLayout layout) {
    }

}
