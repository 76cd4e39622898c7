package app.util;

import com.common.route.onesignal.OneSignalProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

/**
 * OneSignal push initializer.
 *
 * <p>Initializes the OneSignal SDK only when both the Firebase provider and the
 * OneSignal provider are available.
 */
public class PushSdkInitializer {

    /**
     * OneSignal is looked up only when a Firebase provider is registered; if either is missing,
     * nothing happens and nothing is logged.
     */
    public static void initOneSignal() {
        FirebaseProvider firebaseProvider = ProviderRegistry.getInstance().getProvider(FirebaseProvider.class);
        if (firebaseProvider != null) {
            OneSignalProvider oneSignalProvider = ProviderRegistry.getInstance().getProvider(OneSignalProvider.class);
            if (oneSignalProvider != null) {
                oneSignalProvider.initSDK();
            }
        }
    }
}
