/*
 * Contract for a permission request: the implementer supplies the request code and the permission
 * list, then receives a success or failure callback.
 */
package app.util;

public interface PermissionCallback {
    /**
     * @return 权限请求code
     */
    int getPermissionsRequestCode();

    /**
     * @return 需要申请的权限
     */
    String[] getPermissions();

    /**
     * 请求权限成功
     */
    void requestPermissionsSuccess();

    /**
     * 请求权限失败
     */
    void requestPermissionsFail();
}
