/*
 * Forwards purchase revenue and game-info strings to an OpTrackProvider looked up from
 * ProviderRegistry when the singleton is first built. The provider is held in a static field and
 * resolved only that once. Each report method does nothing if no provider was found at that time.
 */
package app.util;

import com.common.route.ads.track.OpTrackProvider;

public class AdTrackReporter {
    private static volatile AdTrackReporter adTrackReporter = null;
    private static OpTrackProvider adTrackPro = null;

    private AdTrackReporter() {
        adTrackPro = ProviderRegistry.getInstance().getProvider(OpTrackProvider.class);
    }

    public static AdTrackReporter getInstance() {
        if (adTrackReporter == null) {
            synchronized (AdTrackReporter.class) {
                if (adTrackReporter == null) {
                    adTrackReporter = new AdTrackReporter();
                }
                return adTrackReporter;
            }
        }
        return adTrackReporter;
    }

    public void reportMaxPurchase(double revenue, String currency) {
        if (adTrackPro != null) {
            adTrackPro.reportMaxPurchase(revenue, currency);
        }
    }

    public void reportAdmobPurchase(double revenue, String currency) {
        if (adTrackPro != null) {
            adTrackPro.reportAdmobPurchase(revenue, currency);
        }
    }

    public void reportGameInfo(final String gameData) {
        if (adTrackPro != null) {
            adTrackPro.reportGameInfo(gameData);
        }
    }

}
