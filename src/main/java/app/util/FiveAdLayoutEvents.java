/*
 * Static counterparts of custom layout event callbacks, each taking the listener and the layout
 * and returning at once. None of them reads its arguments, so a call changes no state and the
 * listener never hears of the event.
 */
package app.util;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;

/**
 * No-op handlers for custom layout events.
 */
public final class FiveAdLayoutEvents {

    public static void onPlay(FiveAdCustomLayoutEventListener listener,
                                      @NonNull FiveAdCustomLayout layout) {
    }

    public static void onRemove(FiveAdCustomLayoutEventListener listener,
                                      @NonNull FiveAdCustomLayout layout) {
    }

    public static void onImpression(FiveAdCustomLayoutEventListener listener,
                                     @NonNull FiveAdCustomLayout layout) {
    }

    public static void onClick(FiveAdCustomLayoutEventListener listener,
                                         @NonNull FiveAdCustomLayout layout) {
    }

    public static void onPause(FiveAdCustomLayoutEventListener listener,
                                     @NonNull FiveAdCustomLayout layout) {
    }

    public static void onViewThrough(FiveAdCustomLayoutEventListener listener,
                                       @NonNull FiveAdCustomLayout layout) {
    }

}
