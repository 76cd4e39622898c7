/*
 * Extractor factory whose no-argument a() returns c_2.b(). Its uri/map overload goes through
 * ExtractorsFactory2.getExtractors, which ends up calling that same no-argument a().
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;

import java.util.Map;

public final class DefaultExtractors implements com.maticoo.sdk.video.exo.extractor.v {
    @Override
    public final q[] a() {
        return com.maticoo.sdk.video.exo.extractor.ts.c_2.b();
    }

    @Override
    public q[] a(Uri uri, Map map) {
        return ExtractorsFactory2.getExtractors(this, uri, map);
    }
}
