package app.util;

import android.net.Uri;

import androidx.annotation.Nullable;

import io.bidmachine.media3.datasource.cache.ContentMetadata;

public final class ContentMetadataUtil2 {

    public static long getContentLength(ContentMetadata metadata) {
        // Gives -1 when "exo_len" is absent, so a negative value means the length is unknown.
        return metadata.get("exo_len", -1L);
    }

    /** Returns the redirected uri of the content, or {@code null} if not set. */
    public static @Nullable Uri getRedirectUri(ContentMetadata metadata) {
        String uriString = metadata.get("exo_redir", (String) null);
        // Returns null only when the key is missing. Any stored string is turned into a Uri.
        return uriString != null ? Uri.parse(uriString) : null;
    }
}
