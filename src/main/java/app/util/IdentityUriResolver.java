/*
 * Resolves a URI by returning it unchanged and ignoring the resolver argument.
 */
package app.util;

import android.net.Uri;

import androidx.media3.datasource.ResolvingDataSource;

public final class IdentityUriResolver {
    public static Uri passThrough(ResolvingDataSource.Resolver resolver, Uri urlUri) {
        return urlUri;
    }
}
