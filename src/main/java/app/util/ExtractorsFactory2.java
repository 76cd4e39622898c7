/*
 * Static helpers that return extractor arrays; DefaultExtractors routes its uri/map overload here.
 * getExtractors ignores the uri and map and returns the factory's no-argument a() result.
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;

import java.util.Map;

public final class ExtractorsFactory2 {

    static {
        // Forces initialization of the factory interface.
        int initTrigger = com.maticoo.sdk.video.exo.extractor.v.taPBd;
    }

    public static q[] emptyExtractors() {
        // A new zero-length array on each call, never null.
        return new q[0];
    }

    public static q[] getExtractors(com.maticoo.sdk.video.exo.extractor.v factory, Uri uri, Map map) {
        return factory.a();
    }
}
