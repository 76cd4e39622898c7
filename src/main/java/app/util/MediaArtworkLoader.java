package app.util;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.BitmapLoader;

import com.google.common.util.concurrent.ListenableFuture;

/** Helper for loading images from the {@link MediaMetadata} of an item. */
public final class MediaArtworkLoader {

    /**
     * Loads the artwork of the metadata of the given item.
     *
     * <p>{@link MediaMetadata#artworkData} takes priority over {@link MediaMetadata#artworkUri}.
     *
     * @param bitmapLoader The {@link BitmapLoader} to decode the byte array or load a URI.
     * @param metadata The metadata of the item.
     * @return The {@link ListenableFuture} for the bitmap, or {@code null} if there is no
     *     supported artwork data in the metadata.
     */
    @Nullable
    public static ListenableFuture loadArtwork(
            BitmapLoader bitmapLoader, MediaMetadata metadata) {
        ListenableFuture bitmapFuture = null;
        if (metadata.artworkData != null) {
            bitmapFuture = bitmapLoader.decodeBitmap(metadata.artworkData);
        } else if (metadata.artworkUri != null) {
            bitmapFuture = bitmapLoader.loadBitmap(metadata.artworkUri);
        }
        return bitmapFuture;
    }
}
