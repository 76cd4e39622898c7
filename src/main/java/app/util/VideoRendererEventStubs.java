/*
 * Offers static do-nothing bodies for VideoRendererEventListener callbacks; each takes the
 * listener as its first argument, followed by that callback's own arguments, and ignores all of
 * them, so calling one has no effect and returns nothing.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Empty no-op bodies for {@link VideoRendererEventListener} callbacks.
 */
public final class VideoRendererEventStubs {

    public static void onVideoDisabled(final VideoRendererEventListener videoRendererEventListener,
            final DecoderCounters decoderCounters) {
    }

    @Deprecated
    public static void onVideoInputFormatChanged(final VideoRendererEventListener videoRendererEventListener,
            final Format format) {
    }

    public static void onVideoCodecError(final VideoRendererEventListener videoRendererEventListener,
            final Exception cause) {
    }

    /**
     * elapsed and count are dropped without being checked, so negative or zero values are
     * accepted.
     */
    public static void onDroppedFrames(final VideoRendererEventListener videoRendererEventListener,
            final long elapsed, final int count) {
    }

    public static void onVideoSizeChanged(final VideoRendererEventListener videoRendererEventListener,
            final VideoSize videoSize) {
    }

    public static void onVideoDecoderInitialized(final VideoRendererEventListener videoRendererEventListener,
            final String name,
            final long initializedTimestampMs, final long initializationDurationMs) {
    }

    public static void onVideoEnabled(final VideoRendererEventListener videoRendererEventListener,
            final DecoderCounters decoderCounters) {
    }

    public static void onVideoFramesProcessed(final VideoRendererEventListener videoRendererEventListener,
            final int count,
            final long elapsed) {
    }

    /**
     * The surface arrives as a plain Object and, like renderTimeMs, is ignored.
     */
    public static void onRenderedFirstFrame(final VideoRendererEventListener videoRendererEventListener,
            final Object surface,
            final long renderTimeMs) {
    }

    public static void onVideoDecoderReleased(final VideoRendererEventListener videoRendererEventListener,
            final String name) {
    }

    /**
     * decoderReuseEvaluation may be null, which changes nothing since no argument is read.
     */
    public static void onVideoInputFormatChangedWithReuse(final VideoRendererEventListener videoRendererEventListener,
            final Format format, @Nullable final DecoderReuseEvaluation decoderReuseEvaluation) {
    }
}
