/*
 * Static helpers taking an ExoTrackSelection. The enable and disable methods leave the track
 * untouched, and getBitrateEstimate returns one fixed value for every track.
 */
package app.util;

import io.bidmachine.media3.exoplayer.source.chunk.Chunk;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.List;

/**
 * 音轨选择辅助类
 */
public final class TrackSelectionHelper {
    public static void setTrackEnabled(ExoTrackSelection track, boolean enabled) {
        // 不实现音轨开关
    }

    public static void disableTrack(ExoTrackSelection track) {
        // 不实现音轨禁用
    }

    public static long getBitrateEstimate(ExoTrackSelection track) {
        // The argument is never read, so any track, including null, yields this same constant.
        return -2147483647L;
    }

    public static void enableTrack(ExoTrackSelection track) {
        // 不实现音轨启用
    }

    /**
     * Callers always get false, whatever position, chunk or iterator list they pass.
     */
    public static boolean canCancelChunkLoad(
            ExoTrackSelection track, long loadPositionUs, Chunk mediaChunk, List mediaChunkIterators) {
        // 不实现可取消切块加载
        return false;
    }
}
