package app.util;

import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.List;

/**
 * Default bodies for {@link ExoTrackSelection} callbacks. The void methods do nothing,
 * the bitrate estimate is unset and chunk loads are never cancelled.
 */
public final class TrackSelectionStubs {

    public static void enable(final ExoTrackSelection trackSelection, final boolean enabled) {
        // ignore enable
    }

    public static void disable(final ExoTrackSelection trackSelection) {
        // ignore disable
    }

    public static long getBitrateEstimate(final ExoTrackSelection trackSelection) {
        return -2147483647L;
    }

    public static void onDiscontinuity(final ExoTrackSelection trackSelection) {
        // ignore discontinuity
    }

    public static boolean shouldCancelChunkLoad(final ExoTrackSelection trackSelection,
            final long playbackPositionUs, final Chunk loadingChunk, final List mediaChunks) {
        return false;
    }
}
