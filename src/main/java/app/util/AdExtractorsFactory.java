/*
 * Static helpers that return extractor arrays. emptyExtractors gives a fresh zero-length array.
 * getExtractors ignores the uri and map and returns whatever the given factory's no-argument a()
 * produces.
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.wl0;

import java.util.Map;

public final class AdExtractorsFactory {

    static {
        // Forces initialization of the factory interface.
        int initTrigger = com.yandex.mobile.ads.impl.bm0.taPBd;
    }

    public static wl0[] emptyExtractors() {
        // A new empty array on each call, so callers can loop over it without a null check.
        return new wl0[0];
    }

    public static wl0[] getExtractors(com.yandex.mobile.ads.impl.bm0 factory, Uri uri, Map map) {
        return factory.a();
    }
}
