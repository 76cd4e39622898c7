/*
 * preloadSource has an empty body: it neither reads the control nor starts any preload of the
 * media source.
 */
package app.util;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

/**
 * No-op helper for PreloadMediaSource.PreloadControl.
 */
public final class PreloadHelper {

    public static void preloadSource(PreloadMediaSource.PreloadControl preloadControl, PreloadMediaSource mediaSource) {}
}
