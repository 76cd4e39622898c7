/*
 * Offers three static hooks that take an offload listener and a flag; each body is empty, so no
 * call reaches the listener.
 */
package app.util;

import com.google.android.exoplayer2.ExoPlayer;

public final class AudioOffloadHelper {

    public static void notifySleeping(ExoPlayer.AudioOffloadListener listener, boolean sleeping) {}

    public static void notifyOffload(ExoPlayer.AudioOffloadListener listener, boolean offload) {}

    public static void notifyPlayback(ExoPlayer.AudioOffloadListener listener, boolean state) {}
}
