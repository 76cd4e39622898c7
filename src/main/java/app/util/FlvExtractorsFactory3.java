/*
 * Implements v. The no-argument a returns b_2.b(), and the Uri/Map overload defers to
 * ExtractorFactoryDefaults.getExtractors with this factory.
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.flv.b_2;
import com.maticoo.sdk.video.exo.extractor.q;
import com.maticoo.sdk.video.exo.extractor.v;

import java.util.Map;

public final class FlvExtractorsFactory3 implements v {
    @Override
    public final q[] a() {
        return b_2.b();
    }

    @Override
    public q[] a(Uri uri, Map map) {
        return ExtractorFactoryDefaults.getExtractors(this, uri, map);
    }
}
