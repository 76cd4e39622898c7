/*
 * Forwards log-off and log-off-success notices to the ThirdLoginOffProvider found in
 * ProviderRegistry. The provider is looked up again on each call. When none is registered, both
 * methods return without doing anything.
 */
package app.util;

import com.common.route.account.ThirdLoginOffProvider;

public class LogOffHelper {
    public static void logOff() {
        ThirdLoginOffProvider provider = ProviderRegistry.getInstance().getProvider(ThirdLoginOffProvider.class);
        if (provider != null) {
            provider.doLogOff();
        }
    }

    /**
     * 通知第三方注销成功
     */
    public static void notifyLogOffSuccess() {
        final ThirdLoginOffProvider provider = ProviderRegistry.getInstance().getProvider(ThirdLoginOffProvider.class);
        if (provider != null) {
            provider.doLogOffSuccess();
        }
    }
}
