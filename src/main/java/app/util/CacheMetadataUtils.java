/*
 * Reads two cache metadata entries: the content length under "exo_len", which is -1 when absent,
 * and a redirect under "exo_redir", parsed to a Uri or null when absent.
 */
package app.util;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.datasource.cache.ContentMetadata;

public final class CacheMetadataUtils {
    public static long getContentLength(ContentMetadata contentMetadata) {
        return contentMetadata.get("exo_len", -1L);
    }

    @Nullable
    public static Uri getRedirectUri(ContentMetadata contentMetadata) {
        String str = contentMetadata.get("exo_redir", (String) null);
        return str != null ? Uri.parse(str) : null;
    }
}
