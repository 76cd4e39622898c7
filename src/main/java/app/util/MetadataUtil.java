/*
 * Stub helpers for ExoPlayer metadata entries: both getters return null for any entry, and
 * populateMediaMetadata leaves the builder untouched.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataUtil {

    /**
     * Callers must be ready for null here.
     */
    @Nullable public static Format getWrappedFormat(Metadata.Entry metadata) { return null; }

    @Nullable public static byte[] getWrappedBytes(Metadata.Entry metadata) { return null; }

    public static void populateMediaMetadata(Metadata.Entry metadata, MediaMetadata.Builder builder) {}

}
