/*
 * Static hooks named after EngagementSignalsCallback events: session state, scroll position and
 * panel visibility. Each body is empty, so the callback, flags, scroll percentage (annotated 1 to
 * 100) and extras are dropped without effect.
 */
package app.util;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.browser.customtabs.EngagementSignalsCallback;

public final class EngagementSignalNotifier {

    public static void notifySessionStateChanged(EngagementSignalsCallback actual, boolean isActive, @NonNull Bundle extras) {
        // NO-OP
    }

    public static void notifyScrollPosition(EngagementSignalsCallback engagementSignals, @IntRange(from = 1L, to = 100L) int scrollPercentage, @NonNull Bundle extras) {
        // NO-OP
    }

    public static void notifyPanelVisibility(EngagementSignalsCallback engagementSignals, boolean isVisible, @NonNull Bundle extras) {
        // NO-OP
    }

}
