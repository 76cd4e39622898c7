/*
 * Implements bm0 through two a overrides. The no-argument one returns hg3.a(), and the URI one
 * passes this factory, the URI and the map to AdExtractorsFactory.getExtractors.
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.bm0;
import com.yandex.mobile.ads.impl.hg3;
import com.yandex.mobile.ads.impl.wl0;

public final class YandexExtractorsFactory implements bm0 {
    @Override
    public final wl0[] a() {
        return hg3.a();
    }


    @Override
    public wl0[] a(Uri uri, java.util.Map map) {
        return AdExtractorsFactory.getExtractors(this, uri, map);
    }
}
