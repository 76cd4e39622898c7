/*
 * Static methods mirroring the callbacks of VideoRendererEventListener, each taking the listener
 * first and then that callback's arguments. Every body is empty, so neither the listener nor the
 * counters, formats, sizes or timings passed in are read. Calling any of them has no observable
 * effect.
 */
package app.util;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

/**
 * No-op handlers for video renderer events.
 */
public final class VideoRendererEventHelper {

    public static void onVideoDisabled(VideoRendererEventListener listener, DecoderCounters counters) {
        // Do nothing
    }

    public static void onVideoInputFormatChanged(VideoRendererEventListener listener,
                                                 Format format, @Nullable DecoderReuseEvaluation evaluation) {
        // Do nothing
    }

    public static void onVideoCodecError(VideoRendererEventListener listener, Exception e) {
        // Do nothing
    }

    public static void onVideoFrameProcessingOffset(VideoRendererEventListener listener, long durationMs, int frameIndex) {
        // Do nothing
    }

    public static void onVideoDecoderInitialized(VideoRendererEventListener listener, String name,
                                                 long initializedTimestampMs, long initializationDurationMs) {
        // Do nothing
    }

    public static void onVideoEnabled(VideoRendererEventListener listener, DecoderCounters counters) {
        // Do nothing
    }

    /**
     * droppedFrames and elapsedMs are not added up anywhere, so a caller that counts dropped
     * frames must keep its own total.
     */
    public static void onDroppedFrames(VideoRendererEventListener listener, int droppedFrames, long elapsedMs) {
        // Do nothing
    }

    /**
     * output is typed Object and ignored, so a Surface, any other object or null all behave the
     * same.
     */
    public static void onVideoRenderedFirstFrame(VideoRendererEventListener listener, Object output, long renderTimeMs) {
        // Do nothing
    }

    public static void onVideoDecoderReleased(VideoRendererEventListener listener, String name) {
        // Do nothing
    }

    public static void onVideoSizeChanged(VideoRendererEventListener listener, VideoSize videoSize) {
        // Do nothing
    }

}
