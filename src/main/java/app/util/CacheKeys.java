package app.util;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

/**
 * Class that provides keys for indexing cached data.
 */
public final class CacheKeys {

  static {
    CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
  }

  /**
   * Returns the key of the {@link DataSpec}, or its uri when it has no key.
   *
   * @param dataSpec The {@link DataSpec}.
   * @return The cache key.
   */
  public static String generateDefaultCacheKey(DataSpec dataSpec) {
    // An explicit key always wins. Otherwise the whole uri, query included, is the key, so "a?x=1"
    // and "a?x=2" are cached apart.
    return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
  }
}
