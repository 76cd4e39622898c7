/*
 * Implements the Yandex ads interface bm0. The two-argument a delegates to
 * AdExtractorsFactory.getExtractors and passes this factory along; the no-argument a returns
 * fe2.a().
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.wl0;

import java.util.Map;

public final class MediaExtractorFactory implements com.yandex.mobile.ads.impl.bm0 {

    @Override
    public wl0[] a(Uri uri, Map responseHeaders) {
        return AdExtractorsFactory.getExtractors(this, uri, responseHeaders);
    }

    @Override
    public final wl0[] a() {
        return com.yandex.mobile.ads.impl.fe2.a();
    }
}
