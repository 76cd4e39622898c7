/*
 * Holds a lazily built singleton whose constructor fetches a provider from ProviderRegistry into a
 * static field. logValue and init forward to that provider and do nothing when the registry
 * returned null.
 */
package app.util;

import com.common.route.ads.meta.MetaProvider;

/**
 * 设置Meta打点
 */
public class MetaLogger {

    private static volatile MetaLogger instance;
    private static MetaProvider provider;
    private MetaLogger() {
        provider = ProviderRegistry.getInstance().getProvider(MetaProvider.class);
    }

    public static MetaLogger getInstance() {
        if (instance == null) {
            synchronized (MetaLogger.class) {
                if (instance == null) {
                    instance = new MetaLogger();
                }
            }
        }
        return instance;
    }

    public void logValue(double value) {
        // With no provider, the value is dropped rather than kept for later.
        if (provider != null) {
            provider.logEvent(value);
        }
    }

    public void init() {
        if (provider != null) {
            provider.meteInit();
        }
    }
}
