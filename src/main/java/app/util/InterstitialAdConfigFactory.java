/*
 * Static shortcuts that ask an InterstitialAdApi for its load-config and show-config builders
 * through buildLoadAdConfig_2 and buildShowAdConfig_2.
 */
package app.util;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public final class InterstitialAdConfigFactory {

    public static Ad.LoadConfigBuilder buildLoadConfig(InterstitialAdApi ad) {
        return ad.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowConfig(
            InterstitialAdApi ad) {
        return ad.buildShowAdConfig_2();
    }
}
