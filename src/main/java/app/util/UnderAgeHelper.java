package app.util;

import com.common.route.eligibleage.EligibleAgeProvider;

/**
 * The age level the app is rated for, as EligibleAgeProvider reports it; 0 (no level) when no
 * provider is registered.
 */
public class UnderAgeHelper {

    public static int getLimitLevel() {
        EligibleAgeProvider provider = ProviderRegistry.getInstance().getProvider(EligibleAgeProvider.class);
        if (provider != null) {
            return provider.getUnderAgeLimitLevelStatic();
        }
        return 0;
    }
}
