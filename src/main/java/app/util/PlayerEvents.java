/*
 * Provides static hooks, one per video player event, each taking an
 * IVideoPlayer.PlayerEventListener plus the event's data. Every body is empty, so a call neither
 * notifies the listener nor uses the values.
 */
package app.util;

import com.maticoo.sdk.video.manager.IVideoPlayer;

public final class PlayerEvents {
    public static void onVideoSizeChanged(IVideoPlayer.PlayerEventListener listener, int width, int height) {
    }

    public static void onPlayerError(IVideoPlayer.PlayerEventListener listener, String message, String stack) {
    }

    /**
     * Takes a numeric code and detail alongside error and message text, unlike onPlayerError's
     * message and stack strings.
     */
    public static void onPlayerErrorDetail(IVideoPlayer.PlayerEventListener listener, int code, int detail, String error, String message) {
    }

    public static void onVideoStart(IVideoPlayer.PlayerEventListener listener) {
    }

    public static void onProgressChanged(IVideoPlayer.PlayerEventListener listener, int buffered, float progress) {
    }

    public static void onVideoComplete(IVideoPlayer.PlayerEventListener listener) {
    }

    public static void onBufferProgress(IVideoPlayer.PlayerEventListener listener, long bufferedMs, long totalMs, float progress) {
    }
}
