/*
 * Implements the extractor interface v. The two-argument a delegates to
 * ExtractorsFactory2.getExtractors and passes this factory along; the no-argument a returns
 * amr.a_2.b().
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;

import java.util.Map;

public final class VideoExtractorFactory2
        implements com.maticoo.sdk.video.exo.extractor.v {

    @Override
    public q[] a(Uri uri,
                 Map responseHeaders) {
        return ExtractorsFactory2.getExtractors(this, uri, responseHeaders);
    }

    @Override
    public final q[] a() {
        return com.maticoo.sdk.video.exo.extractor.amr.a_2.b();
    }
}
