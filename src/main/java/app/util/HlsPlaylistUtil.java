/*
 * refreshPlaylist accepts a tracker and a URI and performs no action.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.exoplayer.hls.playlist.HlsPlaylistTracker;

public final class HlsPlaylistUtil {
    public static void refreshPlaylist(HlsPlaylistTracker hlsPlaylistTracker, Uri uri) {
    }
}
