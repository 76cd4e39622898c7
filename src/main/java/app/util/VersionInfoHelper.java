package app.util;

import android.content.Context;

import com.common.route.banhao.BanhaoProvider;

/**
 * Shows the app's licence and filing information through BanhaoProvider; nothing is shown when
 * no provider is registered.
 */
public class VersionInfoHelper {

    public static void show(Context context) {
        BanhaoProvider provider = ProviderRegistry.getInstance().getProvider(BanhaoProvider.class);
        if (provider != null) {
            provider.showBanhao(context);
        }
    }
}
