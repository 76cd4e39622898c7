/*
 * Forwards a sensitive-content check to the SensitiveWordProvider from ProviderRegistry. With no
 * provider registered, nothing happens and the callback is never called.
 */
package app.util;

import com.common.route.sensitiveword.SensitiveWordProvider;

public class SensitiveWordHelper {
    public static void checkSensitiveInfo(int type, String packageName, String stringData, ResultCallback2<String> callback) {
        SensitiveWordProvider provider = ProviderRegistry.getInstance().getProvider(SensitiveWordProvider.class);
        if (provider != null) {
            provider.checkThirdSensitiveInfo(type, packageName, stringData, callback);
        }
    }
}
