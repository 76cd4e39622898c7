/*
 * When previous and next differ, calls next.b(null) and then previous.a(null), skipping whichever
 * is null; identical references do nothing.
 */
package app.util;

import com.maticoo.sdk.video.exo.drm.s;
import com.maticoo.sdk.video.exo.drm.u;

public final class DrmSessionSwapper {
	public static void replaceDrmSession(s previous, s next) {
		if (previous == next) {
			return;
		}
		if (next != null) {
			next.b(null);
		}
		if (previous != null) {
			previous.a((u) null);
		}
	}
}
