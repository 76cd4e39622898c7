package app.util;

import android.content.Context;

import com.common.route.upgrade.ForeignUpgradeProvider;
import com.common.route.upgrade.IUpgradeCallBack;
import com.common.route.upgrade.UpgradeProvider;

/**
 * Upgrade checks and dialogs: the launch-time config load and the upgrade dialog go to
 * UpgradeProvider, the in-game entrance and its dialogs to ForeignUpgradeProvider. Without a
 * provider nothing is shown, the entrance stays hidden and checkUpgrade answers 0.
 */
public class UpgradeChecker {

    /**
     * Lets each registered upgrade provider load its config at launch.
     */
    public static void checkUpgrade() {
        UpgradeProvider provider = ProviderRegistry.getInstance().getProvider(UpgradeProvider.class);
        if (provider != null) {
            provider.onWelcomeLoadConfig();
        }
        ForeignUpgradeProvider foreignProvider = ProviderRegistry.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (foreignProvider != null) {
            foreignProvider.doLoadConfig(UserAppHelper.getApplication());
        }
    }

    /**
     * Without a provider the callback gets 0 (no dialog), not 1, which would ask to be tried again.
     */
    public static void checkUpgrade(IUpgradeCallBack callBack) {
        UpgradeProvider provider = ProviderRegistry.getInstance().getProvider(UpgradeProvider.class);
        if (provider != null) {
            provider.showUpgradeDialog(callBack);
        } else if (callBack != null) {
            callBack.showDialogCallback(0);
        }
    }

    public static boolean shouldShowEntrance() {
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            return provider.checkShowUpdateEntrance();
        }
        return false;
    }

    public static void showClickDialog() {
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            provider.showClickDialog();
        }
    }

    public static void showConfigDialog(Context context) {
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            provider.showConfigDialog(context);
        }
    }
}
