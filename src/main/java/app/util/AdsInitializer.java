package app.util;

import com.yandex.mobile.ads.impl.ug0;

public final class AdsInitializer {
    static {
        // Reading the field initializes ug0 together with this class
        ug0 instance = ug0.a;
    }

    /**
     * Has no body; calling it forces class initialization, which runs the static block.
     */
    public static void init() {
    }
}
