/*
 * resolveUri never consults the resolver argument, so no resolution or rewriting takes place.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.datasource.ResolvingDataSource;

/**
 * Returns the URI unchanged.
 */
public final class UriResolverHelper {

    public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
        return uri;
    }

}
