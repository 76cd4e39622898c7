package app.util;

import android.app.Activity;

import com.common.route.eligibleage.EligibleAgeProvider;

/**
 * Shows the eligible-age alert through EligibleAgeProvider; nothing is shown when no provider is
 * registered.
 */
public class AgeAlertHelper {

    public static void showAlert(Activity activity) {
        EligibleAgeProvider provider = ProviderRegistry.getInstance().getProvider(EligibleAgeProvider.class);
        if (provider != null) {
            provider.showEligibleAgeAlert(activity);
        }
    }

    public static void show(Activity activity) {
        showAlert(activity);
    }
}
