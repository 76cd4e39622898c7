/*
 * Answers questions about the app's install and launch history. Install and update times come from
 * PackageManager, with 0 on any failure. The first-launch flag and first-launch time live in the
 * AppLaunchPref preferences and are cached in static fields for the rest of the process.
 * getInstallVersion records or reads the version first seen, and isInstallVersionMatch compares it
 * with the current version. The remaining methods probe whether given packages or a service action
 * are present.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.List;

public class OpenTimeTracker {
    private static OpenTimeTracker instance;

    private OpenTimeTracker() {
    }

    public static OpenTimeTracker getInstance() {
        if (instance == null) {
            instance = new OpenTimeTracker();
        }
        return instance;
    }

    public int checkFile(Context context, File file) {
        return 0;
    }

    /**
     * True only when a non-empty recorded install version equals the current formatted version; a null
     * context always gives false.
     */
    public boolean isInstallVersionMatch(Context context) {
        String installVersion = null;
        String systemVersion = null;
        if (context != null) {
            installVersion = getInstallVersion(context);
            systemVersion = UserAppHelper.getFormattedVersion(context);
        }
        return installVersion != null && installVersion.length() > 0 && installVersion.equals(systemVersion);
    }

    /**
     * Any exception is caught and gives 0, including a NullPointerException from a null context.
     */
    public long getFirstInstallTime(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getInstallTime(Context context) {
        return getFirstInstallTime(context);
    }

    private static Boolean cachedFirstLaunch = null;
    /**
     * Reads FirstLaunch with default true. On that first read it stores false and records the
     * current time as FirstLaunchTime, so later processes read false. The static cache then
     * returns the same answer for the rest of this process, and the context is never used.
     */
    public boolean isFirstLaunch(Context context) {
        if (cachedFirstLaunch == null) {
            final String APP_LAUNCH_PREF = "AppLaunchPref";
            final String FIRST_LAUNCH   = "FirstLaunch";
            cachedFirstLaunch = SharedPreferencesUtil.getInstance().getBooleanWithTag(APP_LAUNCH_PREF, FIRST_LAUNCH, true);
            if (cachedFirstLaunch) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag(APP_LAUNCH_PREF, FIRST_LAUNCH, false);
                SharedPreferencesUtil.getInstance().setLongWithTag(APP_LAUNCH_PREF, "FirstLaunchTime", System.currentTimeMillis());
            }
        }
        return cachedFirstLaunch;
    }

    private static Long cachedFirstLaunchTime = null;
    public long getFirstLaunchTime(Context context) {
        if (cachedFirstLaunchTime == null) {
            final String APP_LAUNCH_PREF = "AppLaunchPref";
            // Makes sure the first launch time has been recorded
            isFirstLaunch(context);
            cachedFirstLaunchTime = SharedPreferencesUtil.getInstance().getLongWithTag(APP_LAUNCH_PREF, "FirstLaunchTime", 0L);

            // Falls back to the package install time when no launch time was stored, for example
            // when the flag was already false but FirstLaunchTime was never written.
            if (cachedFirstLaunchTime == 0) {
                cachedFirstLaunchTime = getFirstInstallTime(context);
            }
        }
        return cachedFirstLaunchTime;
    }

    /**
     * Only NameNotFoundException is caught; a null context throws from getPackageManager.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public long getLastUpdateTime(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getInstallVersion(Context context) {
        if (context != null) {
            // The game app type only reads PrefsStore and never saves here. Until
            // user_firstPlayTime is set it returns the current version; after that it returns the
            // stored user_installVersion, or "" if that is missing.
            if (AppType.C_GAME_APP.name.equals(UserAppHelper.getAppTypeName())) {
                int firstPlayTime = PrefsStore.getInstance(context).getInt("user_firstPlayTime", 0);
                if (firstPlayTime == 0) {
                    return UserAppHelper.getFormattedVersion(context);
                } else {
                    return PrefsStore.getInstance(context).getString("user_installVersion", "");
                }
            } else {
                // Other app types save the current version on the first call that finds none
                // stored, then keep returning the saved value. For example, a first run under
                // version V1 stores V1; after an update to V2 this still returns V1, so
                // isInstallVersionMatch turns false.
                String systemVersion = UserAppHelper.getFormattedVersion(context);
                String installVersion = UserAppHelper.getStringValue("user_installVersion", "");
                if (TextUtils.isEmpty(installVersion)) {
                    UserAppHelper.saveString("user_installVersion", systemVersion);
                } else {
                    systemVersion = installVersion;
                }
                return systemVersion;
            }
        }
        return "";
    }

    /**
     * Package names probed in order by the service check below.
     */
    private static final String[] WEIBO_PACKAGES = {
            "com.sina.weibo",
            "com.sina.weibog3",
    };

    public boolean isWeiboSdkInstalled(Context context) {
        if (context == null) return false;

        // Returns true at the first listed package that has any service resolving the action with
        // the default category; a null or empty result counts as none.
        for (String pkg : WEIBO_PACKAGES) {
            Intent intent = new Intent("com.sina.weibo.action.sdkidentity");
            intent.setPackage(pkg);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
