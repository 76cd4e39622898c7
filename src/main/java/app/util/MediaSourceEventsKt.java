/*
 * Static no-op counterparts of the Media3 MediaSourceEventListener callbacks. Each takes the
 * listener and the event arguments and returns without calling the listener or reading any
 * argument. Load start, completion, cancellation, error, format-change and upstream-discard events
 * routed here are therefore dropped without trace.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaSourceEventsKt {
    public static void onLoadStarted(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData
    ) {
    }

    public static void onLoadCompleted(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData
    ) {
    }

    public static void onLoadCanceled(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData
    ) {
    }

    /**
     * The IOException and the wasCanceled flag are accepted but never read, so nothing about the
     * failure reaches the listener.
     */
    public static void onLoadError(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled
    ) {
    }

    public static void onDownstreamFormatChanged(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData
    ) {
    }

    public static void onUpstreamDiscarded(
            MediaSourceEventListener listener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData
    ) {
    }
}
