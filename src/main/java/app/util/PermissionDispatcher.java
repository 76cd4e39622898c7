package app.util;

import com.common.route.permission.PermissionRequestProvider;

/**
 * Hands a permission result on to the permission request service, which needs every result of
 * the requests it made; without that service the result is dropped.
 */
public class PermissionDispatcher {

    private static final PermissionDispatcher instance = new PermissionDispatcher();

    public static PermissionDispatcher getInstance() {
        return instance;
    }

    public void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequestProvider provider = ProviderRegistry.getInstance().getProvider(PermissionRequestProvider.class);
        if (provider != null) {
            provider.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
