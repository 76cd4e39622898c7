/*
 * Implements extractor factory interface v. The no-argument a() returns E.b(). The overload taking
 * a Uri and headers hands this factory and both arguments to ExtractorsFactory2.getExtractors.
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;
import com.maticoo.sdk.video.exo.extractor.ts.E;

import java.util.Map;

public final class MaticooExtractorsFactory2 implements com.maticoo.sdk.video.exo.extractor.v {
    @Override
    public final q[] a() {
      return E.b();
    }

    @Override
    public q[] a(Uri uri, Map responseHeaders) {
        return ExtractorsFactory2.getExtractors(this, uri, responseHeaders);
    }
}
