package app.util;

/**
 * Answer of a permission check: true when the permission is granted.
 */
public interface PermissionResultCallback {
    void onPermissionResult(boolean granted);
}
