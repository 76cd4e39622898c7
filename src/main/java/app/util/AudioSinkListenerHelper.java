/*
 * Groups static hooks, one per AudioSink.Listener event: underrun, track initialization and
 * release, readiness, start, skipped silence, errors and flush. Every body is empty, so no call
 * reaches the listener.
 */
package app.util;

import androidx.media3.exoplayer.audio.AudioSink;

/**
 * 音频接收器监听辅助类
 */
public final class AudioSinkListenerHelper {
    /**
     * The buffer size is never read, so any value, including zero or negative, gives the same
     * result.
     */
    public static void onUnderrun(AudioSink.Listener listener, long bufferSizeMs) {
    }

    public static void onAudioTrackInitialized(AudioSink.Listener listener, AudioSink.AudioTrackConfig config) {
    }

    public static void onSinkReady(AudioSink.Listener listener) {
    }

    public static void onAudioTrackReleased(AudioSink.Listener listener, AudioSink.AudioTrackConfig config) {
    }

    public static void onSilenceSkipped(AudioSink.Listener listener) {
    }

    public static void onSinkStarted(AudioSink.Listener listener) {
    }

    public static void onSinkError(AudioSink.Listener listener, Exception audioSinkError) {
    }

    public static void onSinkFlushed(AudioSink.Listener listener) {
    }
}
