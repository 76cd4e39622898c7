/*
 * createBuilder returns a new, unconfigured android.media.metrics PlaybackErrorEvent.Builder on
 * each call.
 */
package app.util;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorBuilders {

    public static PlaybackErrorEvent.Builder createBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
