/*
 * Implements bm0: the no-argument a() returns k32.a(), while the URI form passes this factory, uri
 * and map to ExtractorsFactoryDefaults.
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.bm0;
import com.yandex.mobile.ads.impl.k32;
import com.yandex.mobile.ads.impl.wl0;

import java.util.Map;

public final class RendererSourceFactory implements bm0 {

    @Override
    public final wl0[] a() {
        return k32.a();
    }

    @Override
    public wl0[] a(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
    
}
