/*
 * Implements bm0 by delegation: the no-argument a() returns nr0.a(), and the Uri-and-map overload
 * passes itself, the Uri and the map to AdExtractorsFactory.getExtractors.
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.nr0;
import com.yandex.mobile.ads.impl.wl0;

import java.util.Map;

public final class ExtractorsFactoryImpl2 implements com.yandex.mobile.ads.impl.bm0 {
    @Override
    public final wl0[] a() {
        return nr0.a();
    }

    @Override
    public wl0[] a(Uri uri, Map map) {
        return AdExtractorsFactory.getExtractors(this, uri, map);
    }


}
