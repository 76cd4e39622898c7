/*
 * Implements bm0: the no-argument a() returns ve.a(), and the Uri-and-map overload hands this
 * factory to ExtractorsFactoryHelper.getExtractors.
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.wl0;

import java.util.Map;

public final class ExtractorsFactoryImpl3 implements com.yandex.mobile.ads.impl.bm0 {
    @Override
    public final wl0[] a() {
        return com.yandex.mobile.ads.impl.ve.a();
    }

    @Override
    public wl0[] a(Uri uri, Map map) {
        return ExtractorsFactoryHelper.getExtractors(this, uri, map);
    }
}
