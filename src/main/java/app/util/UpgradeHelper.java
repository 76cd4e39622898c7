package app.util;

import android.app.Activity;

import com.common.route.upgrade.ForceUpdateProvider;
import com.common.route.upgrade.IUpgradeCallBack;

/**
 * The forced-upgrade check through the registered ForceUpdateProvider. The callback hears 1 when
 * the forced-upgrade dialog is showing, else 0 (always 0 without a provider).
 */
public class UpgradeHelper {

    public static void checkForceUpgrade(Activity activity, IUpgradeCallBack callBack) {
        ForceUpdateProvider provider = ProviderRegistry.getInstance().getProvider(ForceUpdateProvider.class);
        if (provider != null) {
            provider.startCheck(activity);
        }
        callBack.showDialogCallback(provider != null && provider.isShowing() ? 1 : 0);
    }
}
