/*
 * Two static methods taking an ExoPlayer Renderer; both bodies are empty, so the renderer is never
 * changed.
 */
package app.util;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererControls {
    /**
     * 空方法
     */
    public static void setRendererVolume(Renderer renderer, float leftVolume, float rightVolume) throws ExoPlaybackException {
    }

    /**
     * 空方法
     */
    public static void disableRenderer(Renderer renderer) {
    }
}
