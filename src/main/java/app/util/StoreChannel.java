/*
 * Chooses which market package to open and tests whether a package name equals oppoMarketPackage.
 * Both fields are public and non-final, so reassigning them changes what both methods compare
 * against.
 */
package app.util;

import android.text.TextUtils;

public class StoreChannel {
    public static String oppoMarketPackage = "com.oppo.market";
    public static String heytapMarketPackage = "com.heytap.market";

    /**
     * 选择 Oppo 应用市场包名
     * @param packageName 应用包名
     * @return 选择后的应用包名
     */
    public static String pickMarketPackage(String packageName) {
        // Fallback order: the given package if it is non-empty and installed, then
        // heytapMarketPackage if that is installed, and otherwise the given value unchanged, even
        // when it is empty or null.
        if (!TextUtils.isEmpty(packageName) && OpenTimeTracker.getInstance().isPackageInstalled(UserAppHelper.getApplication(), packageName)) {
            return packageName;
        } else if (OpenTimeTracker.getInstance().isPackageInstalled(UserAppHelper.getApplication(), heytapMarketPackage)) {
            return heytapMarketPackage;
        } else {
            return packageName;
        }
    }

    /**
     * 判断应用包名是否是 OPPO 商店
     * @param packageName 应用包名
     * @return 判断结果
     */
    public static boolean isOppoMarket(String packageName) {
        // TextUtils.equals treats two nulls as equal and returns false when only one side is null.
        if (TextUtils.equals(oppoMarketPackage, packageName)) {
            return true;
        }
        return false;
    }
}
