/*
 * Extractor factory: the URI-aware form delegates to ExtractorsFactory2 with itself, the URI and
 * the map, and the no-argument form returns the array from f.b().
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;

import java.util.Map;

public final class DefaultExtractorsFactory5 implements com.maticoo.sdk.video.exo.extractor.v {
    @Override
    public q[] a(Uri uri, Map map) {
        return ExtractorsFactory2.getExtractors(this, uri, map);
    }

    @Override
    public final q[] a() {
        return com.maticoo.sdk.video.exo.extractor.mkv.f.b();
    }
}
