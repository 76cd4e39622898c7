package app.util;

import com.common.route.statistic.firebase.FIAMProvider;

/**
 * Minimal helper for Firebase In-App Messages via the FIAMProvider.
 */
public class InAppMessageHelper {

    /**
     * Trigger an in-app message event by event name.
     * If the provider is not available, this method silently does nothing.
     *
     * @param eventName The event name to trigger
     */
    public static void triggerInAppEvent(String eventName) {
        FIAMProvider provider = ProviderRegistry.getInstance().getProvider(FIAMProvider.class);
        if (provider != null) {
            provider.triggerEvent(eventName);
        }
    }

    /**
     * Register the FIAM listener.
     */
    public static void registerInAppListener() {
        FIAMProvider provider = ProviderRegistry.getInstance().getProvider(FIAMProvider.class);
        if (provider != null) {
            provider.registerFIAMListener();
        }
    }

    /**
     * Control FIAM display state.
     */
    public static void setInAppOpen(boolean open) {
        FIAMProvider provider = ProviderRegistry.getInstance().getProvider(FIAMProvider.class);
        if (provider != null) {
            provider.setInAppMsgOpenState(open);
        }
    }
}
