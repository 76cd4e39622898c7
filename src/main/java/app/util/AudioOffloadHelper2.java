/*
 * Two static ExoPlayer audio-offload switches; both return at once without reading the listener or
 * the flag.
 */
package app.util;

import io.bidmachine.media3.exoplayer.ExoPlayer;

/**
 * 音频Offload辅助类
 */
public final class AudioOffloadHelper2 {
    public static void enableAudioOffload(ExoPlayer.AudioOffloadListener listener, boolean isEnabled) {
        // 不实现Offload开关
    }

    public static void disableAudioOffload(ExoPlayer.AudioOffloadListener listener, boolean isEnabled) {
        // 不实现音频Offload模式开关
    }
}
