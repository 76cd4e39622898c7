/*
 * Groups static calls that take an AudioSink together with a player id, clock, output device,
 * offload settings, position or format. Every void method returns without reading or changing the
 * sink, so these calls have no effect on audio output. getOffloadSupport ignores both arguments
 * and always returns AudioOffloadSupport.DEFAULT_UNSUPPORTED.
 */
package app.util;

import android.media.AudioDeviceInfo;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.audio.AudioOffloadSupport;
import io.bidmachine.media3.exoplayer.audio.AudioSink;

public final class AudioSinkBridge {
    public static void setPlayerId(AudioSink sink, @Nullable PlayerId playerId) {}
    public static void setClock(AudioSink sink, Clock clock) {}
    /**
     * The RequiresApi annotations make lint demand API 23 here and API 29 for the offload calls at
     * each call site, though the bodies do nothing.
     */
    @RequiresApi(23)
    public static void setPreferredDevice(AudioSink sink, @Nullable AudioDeviceInfo deviceInfo) {}
    @RequiresApi(29)
    public static void configureOffload(AudioSink sink, int delay, int padding) {}
    public static void setPositionUs(AudioSink sink, long positionUs) {}
    public static AudioOffloadSupport getOffloadSupport(AudioSink sink, Format format) { return AudioOffloadSupport.DEFAULT_UNSUPPORTED; }
    public static void reset(AudioSink sink) {}
    @RequiresApi(29)
    public static void setOffloadMode(AudioSink sink, int mode) {}
}
