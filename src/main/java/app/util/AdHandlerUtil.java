/*
 * Provides a single static handleAd method, taking an ap value, whose body is empty.
 */
package app.util;

import com.yandex.mobile.ads.impl.ap;

public final class AdHandlerUtil {
    public static void handleAd(ap inAppAd) {
    }
}
