/*
 * Reads the app's own version name and code from PackageManager and keeps each in a static field,
 * so later calls skip the lookup. getFormattedVersion builds a compact string from the version
 * name and caches it as well. None of the three caches is reset anywhere in this class.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppVersionUtils {
    /**
     * An empty string means not loaded yet. A lookup that fails or yields an empty name leaves it
     * empty, so the lookup is retried on the next call.
     */
    private static String cachedVersionName = "";
    /**
     * Zero means not loaded yet. After a failed lookup it holds -1, which is then cached like any
     * other code.
     */
    private static int cachedVersionCode;
    /**
     * Holds the first result of getFormattedVersion, built from whatever version name was in force
     * at that call.
     */
    private static String cachedFormattedVersion = "";

    /**
     * 应用的版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(cachedVersionName)) {
            PackageManager packageManager = context.getPackageManager();
            String versionName = "";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logException(e);
            }
            // A null versionName from PackageInfo is stored as is. TextUtils.isEmpty treats null
            // as empty, so the lookup runs again on the next call.
            cachedVersionName = versionName;
        }
        return cachedVersionName;

    }

    /**
     * 应用的版本号，获取失败时为 -1
     */
    public static int getVersionCode(Context ctxt) {
        if (cachedVersionCode != 0) {
            return cachedVersionCode;
        }

        PackageManager pm = ctxt.getPackageManager();
        int versionCode = -1;
        try {
            PackageInfo pi = pm.getPackageInfo(ctxt.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logException(e);
        }

        cachedVersionCode = versionCode;
        return versionCode;
    }

    public static String getFormattedVersion(Context context) {
        String versionName = getVersionName(context);
        // Guards the regex matcher, which throws on null input.
        if (versionName == null) {
            versionName = "";
        }
        if (TextUtils.isEmpty(cachedFormattedVersion)) {
            // Group 1 keeps the trailing dot of the major part, so for 1.2.3 the groups are "1.",
            // "2" and "3".
            final Pattern extracterVersionPattern = Pattern.compile("^([0-9]+\\.)([0-9]+)\\.([0-9]+)$");
            Matcher matcher = extracterVersionPattern.matcher(versionName);
            String formattedVersion;
            if (matcher.find()) {
                String major = matcher.group(1);
                String monir = matcher.group(2);
                if (monir.length() == 1) {
                    monir = "0" + monir;
                }
                String patch = matcher.group(3);
                if (patch.length() == 1) {
                    patch = "0" + patch;
                }

                // Single-digit parts are left-padded to two digits: 1.2.3 becomes "1." + "02" +
                // "03" = "1.0203", and 2.10.15 becomes "2.1015".
                formattedVersion = major + monir + patch;
            } else {
                // 版本号超过两个点时给出提示
                final Pattern falseVersionPattern = Pattern.compile("^[0-9]+\\.[0-9]+(\\.[0-9]+){2,}$");
                Matcher m = falseVersionPattern.matcher(versionName);
                String hint = "版本号最多只能有两个点，请检查一下清单文件版本号是否正确！！！";
                // Toast.makeText needs a Looper on the calling thread, so a name with too many
                // dots should only be formatted from such a thread.
                if (m.find()) {
                    Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
                    Log.e("CMVersionInst", hint);
                }
                formattedVersion = versionName;
            }
            cachedFormattedVersion = formattedVersion;
        }
        return cachedFormattedVersion;
    }
}
