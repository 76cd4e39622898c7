/*
 * Implements bm0. The no-argument a returns ed1.a(), and the URI-and-map overload delegates to
 * AdExtractorsFactory.getExtractors, passing this provider first.
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.ed1;
import com.yandex.mobile.ads.impl.wl0;

import java.util.Map;

public final class YandexExtractorProvider implements com.yandex.mobile.ads.impl.bm0 {

    @Override // com.yandex.mobile.ads.impl.bm0
    public final wl0[] a() {
        return ed1.a();
    }

    @Override // com.yandex.mobile.ads.impl.bm0
    public wl0[] a(Uri uri, Map map) {
        return AdExtractorsFactory.getExtractors(this, uri, map);
    }
}
