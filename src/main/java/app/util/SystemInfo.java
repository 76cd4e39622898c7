/*
 * Lazily created singleton that reads version data through AppVersionUtils and stores the
 * formatted version under LAST_USE_VERSION in shared preferences.
 */
package app.util;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;

// 系统信息工具类
public class SystemInfo {
    private static SystemInfo instance;

    private SystemInfo() {
        // 私有构造函数
    }

    public static SystemInfo getInstance() {
        if (instance == null) {
            instance = new SystemInfo();
        }
        return instance;
    }

    public String getVersionName(Context context) {
        return AppVersionUtils.getFormattedVersion(context);
    }

    /**
     * Returns AppVersionUtils.getVersionName, not a separate channel value.
     */
    public String getChannelName(Context context) {
        return AppVersionUtils.getVersionName(context);
    }

    /**
     * The app's versionName as the package declares it (AppVersionUtils.getVersionName).
     */
    public String getVersionNo(Context context) {
        return AppVersionUtils.getVersionName(context);
    }

    /**
     * The versionName as declared, for the version fields of server requests.
     */
    public String getAppVersion(Context context) {
        return AppVersionUtils.getVersionName(context);
    }

    /**
     * Key under which results measured on this device are cached: the formatted app version, so
     * a new build measures again.
     */
    public String getDeviceKey(Context context) {
        return getVersionName(context);
    }

    public int getVersionCode(Context context) {
        return AppVersionUtils.getVersionCode(context);
    }

    /**
     * Persists the getFormattedVersion string, not the numeric version code.
     */
    public void recordLastUseVersion(Context context) {
        String versionInfo = getVersionName(context);
        SharedPreferencesUtil.getInstance().setString(context, "LAST_USE_VERSION", versionInfo);
    }
}
