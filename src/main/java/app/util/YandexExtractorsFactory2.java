/*
 * Implements extractor factory interface bm0. a() returns d0.a(), and the overload taking a Uri
 * and a map delegates to AdExtractorsFactory.getExtractors with this factory.
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.wl0;

import java.util.Map;

public final class YandexExtractorsFactory2 implements com.yandex.mobile.ads.impl.bm0 {
    @Override
    public final wl0[] a() {
        return com.yandex.mobile.ads.impl.d0.a();
    }

    @Override
    public wl0[] a(Uri uri, Map map) {
        return AdExtractorsFactory.getExtractors(this, uri, map);
    }
}
