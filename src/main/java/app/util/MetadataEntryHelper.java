/*
 * No-op defaults for Metadata.Entry. Both getters return null for any entry, and
 * populateMediaMetadata leaves the builder unchanged.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

public final class MetadataEntryHelper {

  @Nullable
  public static byte[] getEntryPayload(Metadata.Entry metadataEntry) {
    return null;
  }

  @Nullable
  public static Format getEntryFormat(Metadata.Entry metadataEntry) {
    return null;
  }

  public static void populateMediaMetadata(
      Metadata.Entry metadataEntry, MediaMetadata.Builder mediaMetadataBuilder) {}
}
