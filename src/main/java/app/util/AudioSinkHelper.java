/*
 * Static helpers that take an AudioSink plus a setting such as session id, offload padding, stream
 * position, preferred device, clock or player id; every method ignores its arguments and leaves
 * the sink unchanged.
 */
package app.util;

import android.media.AudioDeviceInfo;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.Format;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Helpers for {@link AudioSink} configuration interactions.
 */
public final class AudioSinkHelper {
    /**
     * Lint still requires callers to guard this call for API 29, even though the body does
     * nothing.
     */
    @RequiresApi(29)
    public static void setSessionId(AudioSink sink, int audioSessionId) {
    }

    @RequiresApi(29)
    public static void setOffloadPadding(AudioSink sink, int encoderDelay, int encoderPadding) {
    }

    public static void setStreamPosition(AudioSink sink, long positionUs) {
    }

    public static void resetSink(AudioSink sink) {
    }

    /**
     * Returns DEFAULT_UNSUPPORTED for every format, so callers always see offload as unsupported.
     */
    public static AudioOffloadSupport getOffloadSupport(AudioSink sink, final Format format) {
        return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
    }

    @RequiresApi(23)
    public static void setPreferredDevice(AudioSink sink, @Nullable final AudioDeviceInfo audioDeviceInfo) {
    }

    public static void setClock(AudioSink sink, final Clock clock) {
    }

    public static void attachPlayerId(AudioSink sink, @Nullable final PlayerId playerId) {
    }
}
