/*
 * release and prepare do nothing, and resolve always returns ug0.a, whatever it is given.
 */
package app.util;

import com.yandex.mobile.ads.impl.rg0;
import com.yandex.mobile.ads.impl.ug0;
import com.yandex.mobile.ads.impl.vg0;
import com.yandex.mobile.ads.impl.vr0;

public final class NativeAdHelper {
    public static void release(vg0 target) {
    }

    public static ug0 resolve(vg0 target, rg0 input, vr0 options) {
        return ug0.a;
    }

    public static void prepare(vg0 target) {
    }
}
