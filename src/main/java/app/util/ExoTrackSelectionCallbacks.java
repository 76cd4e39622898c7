/*
 * Static hooks that take an ExoTrackSelection and do nothing. The enable, disable and blacklist
 * methods have empty bodies, and shouldCancelChunkLoad always returns false, so no chunk load is
 * ever cancelled.
 */
package app.util;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

public final class ExoTrackSelectionCallbacks {

    public static void onEnable(ExoTrackSelection selection) {}

    public static boolean shouldCancelChunkLoad(
        ExoTrackSelection selection,
        long playbackPositionUs,
        Chunk loadingChunk,
        List queue
    ) {
        return false;
    }

    public static void onDisable(ExoTrackSelection selection) {}

    public static void setBlacklisted(ExoTrackSelection selection, boolean value) {}
}
