/*
 * Implements bm0: the no-argument a() delegates to g0.a(), and the Uri/map overload passes itself
 * to AdExtractorsFactory.getExtractors.
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.bm0;
import com.yandex.mobile.ads.impl.g0;
import com.yandex.mobile.ads.impl.wl0;

import java.util.Map;

public final class ExtractorFactoryImpl implements bm0 {
    @Override
    public final wl0[] a() {
        return g0.a();
    }

    @Override
    public wl0[] a(Uri uri, Map map) {
        return AdExtractorsFactory.getExtractors(this, uri, map);
    }
}
