package app.util;

import com.maticoo.sdk.video.exo.upstream.q;

public final class CacheKeyResolver {

	// Touches the default cache key factory so its class is initialized.
	static {
		com.maticoo.sdk.video.exo.upstream.cache.l defaultFactory = com.maticoo.sdk.video.exo.upstream.cache.l.a;
	}

	/**
	 * A null h falls back to the string form of a.
	 */
	public static String resolveCacheKey(q dataSpec) {
		String key = dataSpec.h;
		return key == null ? dataSpec.a.toString() : key;
	}
}
