/*
 * Static hooks, one per audio renderer event, each taking the listener followed by that event's
 * data. The bodies never forward anything to the listener, and no method returns a value.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

/**
 * Stub dispatcher for audio renderer events.
 * All methods are no-ops.
 */
public final class AudioEventDispatcher {

    /**
     * The listener argument is never read by any method here, so passing a null listener raises no
     * error.
     */
    public static void onSkipSilenceEnabledChanged(AudioRendererEventListener listener, boolean skipSilenceEnabled) {}

    public static void onAudioDecoderInitialized(AudioRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

    public static void onAudioSinkError(AudioRendererEventListener listener, Exception audioSinkError) {}

    public static void onAudioEnabled(AudioRendererEventListener listener, DecoderCounters decoderCounters) {}

    public static void onAudioCodecError(AudioRendererEventListener listener, Exception audioCodecError) {}

    public static void onAudioDecoderReleased(AudioRendererEventListener listener, String decoderName) {}

    /**
     * The reuse evaluation may be null, as its annotation allows, and nothing reads it.
     */
    public static void onAudioInputFormatChanged(AudioRendererEventListener listener, Format inputFormat, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

    public static void onAudioPositionAdvancing(AudioRendererEventListener listener, long playoutStartSystemTimeMs) {}

    /**
     * Takes the buffer size, the buffer duration in milliseconds and the time since the last feed;
     * all three are ignored.
     */
    public static void onAudioUnderrun(AudioRendererEventListener listener, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}

    public static void onAudioDisabled(AudioRendererEventListener listener, DecoderCounters decoderCounters) {}

    /**
     * Deprecated two-argument form of the format-change hook. The three-argument
     * onAudioInputFormatChanged above also takes the reuse evaluation.
     */
    @Deprecated
    public static void onAudioInputFormatChangedLegacy(AudioRendererEventListener listener, Format format) {}
}
