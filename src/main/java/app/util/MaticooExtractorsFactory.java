/*
 * Implements the SDK interface v: the no-argument a() returns what mp4.o.b() gives, and the
 * URI-and-headers a() defers to ExtractorsFactory2 with this instance.
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;

import java.util.List;
import java.util.Map;

public final class MaticooExtractorsFactory implements com.maticoo.sdk.video.exo.extractor.v {

    @Override
    public final q[] a() {
        return com.maticoo.sdk.video.exo.extractor.mp4.o.b();
    }

    @Override
    public q[] a(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorsFactory2.getExtractors(this, uri, responseHeaders);
    }
}
