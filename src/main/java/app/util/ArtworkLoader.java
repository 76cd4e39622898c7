/*
 * Turns media metadata into an artwork bitmap future through the given BitmapLoader, and returns
 * null when the metadata carries neither artwork bytes nor an artwork URI.
 */
package app.util;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.BitmapLoader;
import com.google.common.util.concurrent.ListenableFuture;

@SuppressWarnings("all")
public final class ArtworkLoader {
  @Nullable
  public static ListenableFuture loadArtwork(
      BitmapLoader artworkLoader , MediaMetadata mediaMetadata) {
    // Embedded bytes take priority when both are present.
    if (mediaMetadata.artworkData != null) {
      return artworkLoader.decodeBitmap(mediaMetadata.artworkData);
    } else {
      if (mediaMetadata.artworkUri != null) {
        return artworkLoader.loadBitmap(mediaMetadata.artworkUri);
      }
    }
    return null;
  }
}
