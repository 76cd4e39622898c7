/*
 * Static video-renderer event notifiers covering enable and disable, decoder setup and release,
 * input format, codec errors, dropped frames, first frame, frame processing offsets and size
 * changes; every body is empty, so the listener is never called and all arguments are ignored.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoRendererEventDispatch {

    public static void notifyVideoDisabled(VideoRendererEventListener listener, DecoderCounters decoderCounters) {
    }

    /**
     * The evaluation may be null per its annotation; nothing reads it, so null makes no
     * difference.
     */
    public static void notifyVideoInputFormatChanged(VideoRendererEventListener listener, Format format, @Nullable DecoderReuseEvaluation evaluation) {
    }


    public static void notifyVideoCodecError(VideoRendererEventListener listener, Exception error) {
    }

    public static void notifyVideoFrameProcessingOffset(VideoRendererEventListener listener, long totalProcessingOffsetUs, int frameCount) {
    }

    public static void notifyVideoDecoderInitialized(VideoRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void notifyVideoEnabled(VideoRendererEventListener listener, DecoderCounters decoderCounters) {
    }

    /**
     * No counting or timing happens here; the dropped-frame count and timestamp are discarded.
     */
    public static void notifyDroppedFrames(VideoRendererEventListener listener, int droppedFramesCount, long elapsedRealtimeMs) {
    }

    /**
     * Accepts any Object as the output target and never reads it.
     */
    public static void notifyRenderedFirstFrame(VideoRendererEventListener listener, Object output, long renderTimeMs) {
    }

    public static void notifyVideoDecoderReleased(VideoRendererEventListener listener, String decoderName) {
    }


    public static void notifyVideoSizeChanged(VideoRendererEventListener listener, VideoSize videoSize) {
    }
}
