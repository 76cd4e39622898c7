package app.util;

import com.common.route.gaid.GaidProvider;

/**
 * Get GAID advertising ID helper
 */
public class GaidHelper {

    private static GaidProvider provider;

    /**
     * Get GAID advertising ID
     */
    public static String getGaid() {
        if (provider != null) {
            return provider.getGAID();
        }
        return null;
    }

    /**
     * Initialize GAID provider via ProviderRegistry
     */
    public static void init() {
        provider = ProviderRegistry.getInstance().getProvider(GaidProvider.class);
        if (provider != null) {
            provider.initGaid();
        }
    }
}
