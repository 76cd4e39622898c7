/*
 * Holds one ad object in a public final field set once by the constructor.
 */
package app.util;

import com.yandex.mobile.ads.impl.on0;

public final class NativeAdHolder{

	public final on0 ad;

	public NativeAdHolder(on0 ad) {
		this.ad = ad;
	}
}
