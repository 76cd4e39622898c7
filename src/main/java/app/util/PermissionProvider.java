/*
 * Declares getters for all and for denied permission names, plus a setter for the granted ones.
 */
package app.util;

public interface PermissionProvider {
    String[] getPermissions();
    String[] getDeniedPermissions();
    void setGrantedPermissions(String[] grantedPermissions);
}
