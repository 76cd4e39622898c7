package app.util;

import android.app.Activity;

import com.common.route.permission.PermissionRequestProvider;

/**
 * Asks the permission request service to check the app's permissions on an activity and calls
 * back once it is done; without that service the callback comes at once.
 */
public class PermissionChecker {

    public static void check(Activity activity, ActionCallback callback) {
        PermissionRequestProvider provider = ProviderRegistry.getInstance().getProvider(PermissionRequestProvider.class);
        if (provider != null) {
            provider.checkRequestPermission(activity, callback);
        } else if (callback != null) {
            callback.onAction();
        }
    }
}
