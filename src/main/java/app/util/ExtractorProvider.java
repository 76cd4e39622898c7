/*
 * Implements an ads library interface. The URI-and-map overload delegates to
 * AdExtractorsFactory.getExtractors with this provider, and the no-argument overload returns
 * yo1.a().
 */
package app.util;

import android.net.Uri;

import com.yandex.mobile.ads.impl.wl0;

import java.util.Map;

public final class ExtractorProvider implements com.yandex.mobile.ads.impl.bm0 {

	@Override
	public wl0[] a(Uri uri, Map map) {
		return AdExtractorsFactory.getExtractors(this, uri, map);
	}

	@Override
	public final wl0[] a() {
		return com.yandex.mobile.ads.impl.yo1.a();
	}
}
