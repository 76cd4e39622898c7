/*
 * Routes each GDPR query and action to the GDPRProvider that ProviderRegistry returns. The lookup
 * runs again on every call, so a provider registered later is used from the next call onward. When
 * no provider is registered, each method falls back to a fixed default. Queries return the false,
 * true or 0 shown in each method, the two show methods report completion to the delegate, and init
 * and listener setup do nothing.
 */
package app.util;

import android.content.Context;

import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;

/**
 * GDPR 功能入口
 */
public class GdprFacade {

    /**
     * Returns whether the user location is in EEA or unknown.
     */
    public static boolean isInEeaOrUnknown() {
        GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider == null) {
            // Without a provider the user is treated as outside the EEA.
            return false;
        }
        return provider.locationInEeaOrUnknown();
    }

    public static void showGdprInApp(Context mainActivity, int closeButtonDelayMs, String postbackParams, NewGDPRDelegate delegate) {
        final GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider == null) {
            // A null delegate is allowed, and in that case nothing is reported.
            if (delegate != null) {
                // Reports completion with arguments -1 and 1 and a message saying GDPR is not
                // needed by default, so callers do not wait for a dialog that never appears.
                delegate.onComplete(-1, 1, "默认不需要GDPR");
            }
        } else {
            provider.showGDPRInApp(mainActivity, closeButtonDelayMs, postbackParams, delegate);
        }
    }

    public static void initGdpr(Context context) {
        final GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider != null) {
            // Skipped silently when no provider exists, so later calls keep returning the fallback
            // defaults.
            provider.init(context);
        }
    }

    public static void setUmpResultListener(UmpResultListener listener) {
        final GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider != null) {
            // With no provider the listener is dropped and never called.
            provider.setUmpResultListener(listener);
        }
    }

    /**
     * 判断是否允许展示个性化广告，默认允许
     */
    public static boolean isAllowPersonalAds(Context context) {
        final GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider != null) {
            return provider.isAllowShowPersonalAds(context);
        }
        return true;
    }

    /**
     * 判断当前区域是否使用UMP
     */
    public static boolean isUseUmp() {
        final GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider != null) {
            return provider.isUseUmp();
        }
        // Defaults to true without a provider, unlike isInEeaOrUnknown, which defaults to false.
        return true;
    }

    /**
     * 判断特定区域是否获取数据，默认获取
     */
    public static boolean canCollectDataInEea(Context context) {
        final GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider != null) {
            return provider.canCollectDataInEEA(context);
        }
        // Without a provider, data collection counts as allowed.
        return true;
    }

    /**
     * Returns the GDPR state code, or 0 when no provider is available.
     */
    public static int getGdprStateCode(Context context) {
        final GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider != null) {
            return provider.getGDPRStateCode(context);
        }
        return 0;
    }

    /**
     * Returns whether the GDPR engagement is satisfied, or false when no provider is available.
     */
    public static boolean isGdprEngagementSatisfied() {
        final GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider != null) {
            return provider.isSatisfiedGDPREngagement();
        }
        return false;
    }

    /**
     * Uses the same fallback as showGdprInApp, but takes no close-button delay or postback
     * parameters.
     */
    public static void showGdprInLauncher(Context mainActivity, NewGDPRDelegate gdprDelegate) {
        final GDPRProvider provider = ProviderRegistry.getInstance().getProvider(GDPRProvider.class);
        if (provider != null) {
            provider.showGDPRInLauncher(mainActivity, gdprDelegate);
        } else {
            if (gdprDelegate != null) {
                gdprDelegate.onComplete(-1, 1, "默认不需要GDPR");
            }
        }
    }
}
