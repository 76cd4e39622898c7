/*
 * Creates an android.media.metrics TrackChangeEvent.Builder for the given track type constant.
 */
package app.util;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventFactory {
    public static TrackChangeEvent.Builder createTrackChangeEventBuilder(int type) {
        return new TrackChangeEvent.Builder(type);
    }
}
