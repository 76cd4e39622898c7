/*
 * Routes privacy actions to provider modules looked up from ProviderRegistry. The policy, terms
 * and shown-check calls share a lazily cached PrivacyBaseProvider. They log a debug line and do
 * nothing, or report false, when no provider is registered. init instead looks up a
 * PrivacyProvider on every call. setupPrivacy and noop are empty, and the three flag methods
 * return fixed values.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.Logger;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;

public class PrivacyHelper {
    private static PrivacyBaseProvider cachedProvider;

    private static PrivacyBaseProvider getProvider() {
        // Null lookups are not cached; the registry is asked again on each call until a provider
        // is found.
        if (cachedProvider == null) {
            cachedProvider = ProviderRegistry.getInstance().getProvider(PrivacyBaseProvider.class);
        }
        return cachedProvider;
    }

    /**
     * Empty body: neither the context nor the callback is used, so the callback never fires from
     * here.
     */
    public static void setupPrivacy(Context context, PrivacyDelegate callback) {
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic(Activity context) {
        Logger.LogD("COM-PrivacyHelper", "method gotoPrivacyPolicyStatic");
        PrivacyBaseProvider provider = getProvider();
        if (provider != null) {
            provider.gotoPrivacyPolicy(context);
        }
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic(Activity context) {
        Logger.LogD("COM-PrivacyHelper", "method gotoTermsServiceStatic");
        PrivacyBaseProvider provider = getProvider();
        if (provider != null) {
            provider.gotoTermsService(context);
        }
    }

    public static boolean isPrivacyDialogShown(Context context) {
        Logger.LogD("COM-PrivacyHelper", "method isShowPrivacy");
        PrivacyBaseProvider provider = getProvider();
        // Short-circuits to false without a provider; otherwise it returns the provider's own
        // isShowPrivacy answer.
        return provider != null && provider.isShowPrivacy(context);
    }

    /**
     * Shows the privacy dialog through the privacy module. With no module registered the user
     * counts as agreed (as in PrivacyPolicyManager), so the step completes at once with code 1.
     */
    public static void init(Context context, PrivacyDelegate callback) {
        // Fetched fresh each time, unlike getProvider; when no provider exists a null callback
        // throws NullPointerException.
        PrivacyProvider provider = ProviderRegistry.getInstance().getProvider(PrivacyProvider.class);
        if (provider != null) {
            provider.showPrivacy(context, callback);
        } else {
            callback.onComplete(1, "no privacy module");
        }
    }


    public static void noop() {

    }

    /**
     * Fixed true; no provider or setting is consulted.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Fixed false, whatever state the privacy provider holds.
     */
    public static boolean isPrivacyAccepted() {
        return false;
    }
}
