package app.util;

import com.common.route.permission.PermissionRequestProvider;

/**
 * Asks the permission request service for the permissions a feature needs; without that service
 * nothing is asked.
 */
public class PermissionUtil {

    public static void requestFeaturePermission(PermissionProvider providerObj) {
        PermissionRequestProvider provider = ProviderRegistry.getInstance().getProvider(PermissionRequestProvider.class);
        if (provider != null) {
            provider.requestPermission(providerObj);
        }
    }
}
