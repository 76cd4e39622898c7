/*
 * Implements v through two a methods. The no-argument one returns e.b() from the ts package.
 * a(Uri, Map) hands this instance, the uri and the map to ExtractorsFactory2.getExtractors and
 * returns its result.
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;

import java.util.Map;

public final class TsExtractorFactory implements com.maticoo.sdk.video.exo.extractor.v {
    @Override
    public final q[] a() {
        return com.maticoo.sdk.video.exo.extractor.ts.e.b();
    }

    @Override
    public q[] a(Uri uri, Map map) {
        return ExtractorsFactory2.getExtractors(this,uri,map);
    }
}
