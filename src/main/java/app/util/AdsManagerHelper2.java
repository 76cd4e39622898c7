/*
 * Static calls that take an ads manager provider and ignore it. getVersion always returns "0", and
 * reset, setCustomParams and setMargins have empty bodies that change nothing.
 */
package app.util;

import com.common.route.ads.AdsManagerProvider;

public final class AdsManagerHelper2 {
    public static String getVersion(AdsManagerProvider adsManagerProvider) {
        return "0";
    }

    public static void reset(AdsManagerProvider adsManagerProvider) {
    }

    public static void setCustomParams(AdsManagerProvider adsManagerProvider, String str, String str2, String str3) {
    }

    public static void setMargins(AdsManagerProvider adsManagerProvider, float f, float f2, float f3, float f4) {
    }
}
