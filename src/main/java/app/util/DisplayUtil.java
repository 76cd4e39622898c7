/*
 * Collects static helpers for an Android app. They cover package and signature lookups, launching
 * other apps, and opening email and settings screens through start wrappers that report each
 * intent to SafeDK brand safety. They also cover dp/px/sp conversion, clipboard copying, date
 * formatting, and reading assets and manifest metadata. Some values come from online config, such
 * as backup URLs and market review status. State is process-wide: launchAppByPackage turns the
 * enabled flag off before leaving the app, and isOccasionLimitExempt reads it. Caches for backup
 * URLs, metadata, the app key and the version type are filled on first use and kept afterwards.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.common.ConstantReader;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.wedobest.dl.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * All members are static, so every field here is shared by the whole process.
 */
public class DisplayUtil {
    private static final String COMMON_UTIL_TAG = "COM-CommonUtil";

    /**
     * Written only through setReady and read only through isReady.
     */
    private static boolean ready = false;
    /**
     * Starts true; launchAppByPackage clears it before doing anything else, even when the target
     * package then turns out to be missing.
     */
    private static boolean enabled = true;
    /**
     * Null until the first getBackupUrl call; maps an original URL to its backup, where an empty
     * value records that the URL was looked up and has no backup.
     */
    private static Map<String, String> backupUrlCache;
    /**
     * Filled once from the constants; a non-null value, even an empty one, is never reread.
     */
    private static String appVerType;
    /**
     * Cached decrypted key; an empty result is recomputed on the next call.
     */
    private static String buildAppKey;

    /**
     * Same result as getApplicationPackageName.
     */
    public static String getAppPackage(Context ctx) {
        return getApplicationPackageName(ctx);
    }

    public static String getApplicationPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    /** Same as getApplicationPackageName, under the name its callers use. */
    public static String readPackageName(Context context) {
        return getApplicationPackageName(context);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * True while the enabled flag is off, that is while the app itself has sent the user away
     * (another app, a store page, an ad click); such a trip to the background is not held against
     * the privacy occasion limit.
     */
    public static boolean isOccasionLimitExempt() {
        return !enabled;
    }

    /**
     * Returns false with a toast when the package is not installed. Otherwise it starts the first
     * launcher activity that the package manager resolves for that package.
     */
    public static boolean launchAppByPackage(Context ctx, String pkgName) {
        setEnabled(false);
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastHelper.getInstance().show(ctx.getString(R.string.no_app));
            e.printStackTrace();
            return false;
        }
        try {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
            // With no launcher activity, next() throws NoSuchElementException; the catch below
            // shows the exception toast and the method returns false.
            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // NEW_TASK lets the start succeed when ctx is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                safedkContextStartActivity(ctx, intent);
                return true;
            }
        } catch (Exception e) {
            ToastHelper.getInstance().showToast(ctx, ctx.getString(R.string.exception_exist), false);
            e.printStackTrace();
        }
        return false;
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void copyToClipboard(Context context, String text) {
        // Null or empty text only shows a toast; the clipboard keeps its old content.
        if (text == null || text.length() == 0) {
            ToastHelper.getInstance().showText(context, context.getResources().getString(R.string.copy_empty));
            return;
        }
        try {
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("copytxt", text));
            UserAppHelper.showDebugMessage(context.getResources().getString(R.string.copy_success));
        } catch (Exception e) {
            UserAppHelper.showDebugMessage(context.getResources().getString(R.string.copy_fail));
            e.printStackTrace();
        }
    }

    /**
     * param is a JSON object with optional "address", "title" and "content" keys, each defaulting
     * to empty. Malformed JSON or a failed start is caught, logged and reported as false.
     */
    public static boolean sendEmailIntent(Context context, String param) {
        Logger.LogD(COMMON_UTIL_TAG, "linkToMailMessageInfo");

        try {
            Intent intent;

            if (!TextUtils.isEmpty(param)) {
                JSONObject obj = new JSONObject(param);

                String targetEmail = obj.optString("address", "");
                String subject = obj.optString("title", "");
                String body = obj.optString("content", "");

                intent = new Intent(Intent.ACTION_SENDTO);
                // The bare "mailto:" URI limits resolution to email apps; the recipient travels in
                // EXTRA_EMAIL instead.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{targetEmail});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
            } else {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_APP_EMAIL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            safedkContextStartActivity(context, intent);
            return true;
        } catch (Exception e) {
            Logger.LogD(COMMON_UTIL_TAG, "linkToMailMessageInfo e " + e.getMessage());
        }

        return false;
    }

    public static void openAppSettings() {
        Logger.LogD(COMMON_UTIL_TAG, "jumpToAppSetting");
        // Uses the current activity both to build the package URI and to start the settings screen
        // for this app.
        Activity activity = UserAppHelper.getCurrentActivity();
        Intent gpsIntent = new Intent();
        gpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        gpsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        gpsIntent.setData(uri);
        safedkActivityStartActivity(activity, gpsIntent);
    }

    public static String reverseString(String originStr) {
        // "abc" becomes "cba"; a null input makes the StringBuilder constructor throw
        // NullPointerException.
        StringBuilder sb = new StringBuilder(originStr);
        return sb.reverse().toString();
    }

    public static boolean loadNativeLibrary(Context context, String libName) {
        // A null context falls back to the application; the method gives up only if that is also
        // null.
        if (context == null) {
            context = UserAppHelper.getApplication();
        }
        if (context == null) {
            Logger.LogE(COMMON_UTIL_TAG, "loadArmV7Library Context为空");
            return false;
        }

        if (libName == null || libName.isEmpty()) {
            Logger.LogE(COMMON_UTIL_TAG, "loadArmV7Library libName为空");
            return false;
        }

        try {
            Logger.LogD(COMMON_UTIL_TAG, "loadArmV7Library, 系统函数加载:" + libName);
            System.loadLibrary(libName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the store package for the channel name, or null when the name is empty or matches no
     * keyword.
     */
    public static String detectChannel() {
        String networkType = UserAppHelper.getChannelName();

        if (networkType == null || networkType.isEmpty()) {
            return null;
        }

        // appStoreKeywords and appStorePackages are parallel arrays. The first keyword contained
        // in the channel name wins, and its index picks the package, so keyword 2 yields
        // appStorePackages[2].
        for (int i = 0; i < ChannelConfig.appStoreKeywords.length; i++) {
            String keyword = ChannelConfig.appStoreKeywords[i];
            if (networkType.contains(keyword)) {
                String targetPackage = ChannelConfig.appStorePackages[i];

                // Packages that StoreChannel flags are swapped for the package its
                // pickMarketPackage chooses.
                if (StoreChannel.isOppoMarket(targetPackage)) {
                    targetPackage = StoreChannel.pickMarketPackage(targetPackage);
                }

                return targetPackage;
            }
        }

        return null;
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 27px at density 2.625 gives 10.29 + 0.5 = 10.79, truncated to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isVersionChanged(Context ctx) {
        String appVer = SystemInfo.getInstance().getVersionName(ctx);
        String lastUseMsg = SharedPreferencesUtil.getInstance().getString(ctx, "LAST_USE_VERSION"
                , "");
        // Nothing in this class writes LAST_USE_VERSION. While it is unset, the empty default
        // differs from any non-empty version name, so the version counts as changed.
        return !appVer.equals(lastUseMsg);
    }

    public static String getSignatureHash(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(
                    UserAppHelper.getPackageName(context),
                    PackageManager.GET_SIGNATURES
            );
            // Hashes only the first signing certificate; the result is its 32-character lowercase
            // MD5 hex from md5Hex.
            return md5Hex(packageInfo.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package yields an empty string rather than null.
            return "";
        }
    }

    public static String getGameId(Context context) {
        Logger.LogD("获取GameID成功：5001");
        // Returns the same fixed value on every call.
        return "5001";
    }

    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty())
            return false;

        // Accepts an optional minus sign, digits and an optional fraction: "-12.5" and "7" match,
        // while "+3", ".5", "1." and "1e3" do not.
        String pattern = "-?\\d+(\\.\\d+)?";
        return str.matches(pattern);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize gives the full display size, including areas taken by system bars, which is
        // why API 17 is required.
        display.getRealSize(point);
        return point.y;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void copyMessageAsync(final String str) {
        // The current activity serves as context both for the empty-text toast and for the
        // background copy.
        final Context context = UserAppHelper.getCurrentActivity();
        if (str == null || str.length() == 0) {
            UserAppHelper.showToast(context,
                    context.getResources().getString(R.string.copy_empty), false);
            return;
        }
        // The copy runs on a cached pool thread, so the caller returns before the clipboard is
        // set.
        ThreadPools.executeCached(new NamedRunnable("CopyMsgThread") {
            @Override
            protected void execute() {
                // Gives the worker thread a Looper, so the toasts and clipboard calls made by
                // copyToClipboard can run on it.
                Looper.prepare();
                copyToClipboard(context, str);
                // Quit before loop(), so loop() returns at once and the pool thread is freed.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });
    }

    public static int randomInt(int from, int to) {
        // Both ends are inclusive because Math.random() lies in [0, 1): from 3 to 5 gives 3 + [0,
        // 3) = [3, 6), which truncates to 3, 4 or 5.
        return (int) (from + Math.random() * (to - from + 1));
    }

    public static String formatDate(long date, SimpleDateFormat format, TimeZone timeZone) {
        try {
            Date d = new Date(date);
            // Sets the zone on the caller's formatter, which keeps that zone after this call
            // returns.
            format.setTimeZone(timeZone);
            return String.valueOf(format.format(d));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static Drawable loadDrawableFromAssets(Context ctx, String assetPath) {
        Drawable dw = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inScaled = true;
            int densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
            // Above hdpi, the asset is decoded as mdpi content scaled to xhdpi, so a 100×100 image
            // becomes 200×200. At hdpi or below no densities are set and no scaling occurs.
            if (densityDpi > DisplayMetrics.DENSITY_HIGH) {
                options.inTargetDensity = DisplayMetrics.DENSITY_XHIGH;
                options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            }
            InputStream is = ctx.getAssets().open(assetPath);
            try {
                dw = new BitmapDrawable(ctx.getResources(),
                        BitmapFactory.decodeStream(is, null, options));
            } finally {
                // Closes the asset stream even when decoding throws.
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a missing or unreadable asset, the method shows a toast naming the path and
            // returns null.
            UserAppHelper.showToast(ctx,
                    UserAppHelper.getApplication().getString(R.string.no_share_img) + assetPath, true);
        }
        return dw;
    }

    public static boolean isAppInstalled(String pkgName) {
        try {
            // Any installed package resolves; NameNotFoundException means the package is not
            // installed.
            UserAppHelper.getApplication().getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Bitmap createBitmap(String content, int size) {
        // Delegates entirely to QrCodeBridge.createQrBitmap.
        return QrCodeBridge.createQrBitmap(content, size);
    }

    public static String getCountryCode() {
        return "+8";
    }

    public static void setEnabled(boolean enabled) {
        DisplayUtil.enabled = enabled;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.x;
    }

    public static long getServerTime() {
        // Returns the timestamp that UattStorage keeps with its config.
        return UattStorage.getConfigTimestamp();
    }

    public static String getProcessName(Context context, int pId) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager
                .getRunningAppProcesses();
        // Returns null both when the system gives no list and when no running process has the pid.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pId) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static int compareLong(long a, long b) {
        // Delegates ordering to DateFormats.compare.
        return DateFormats.compare(a, b);
    }

    public static long readBuildInfoVersion(Context context) {
        long buildVersion = 0;
        InputStream is = null;
        BufferedReader br = null;

        try {
            is = context.getAssets().open("PublicRes/pub/build.info");
            // Reads the asset as UTF-8 text.
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String data;
            // Only the first non-empty line holds the build version
            while ((data = br.readLine()) != null) {
                // A line of only spaces still counts as non-empty and goes to parseLong unchanged.
                // For content "\n12345\n" the result is 12345.
                if (data.length() > 0) {
                    // 0 is passed as parseLong's default and is also the result when the file is
                    // missing or has no non-empty line.
                    buildVersion = ConfigValues.parseLong(data, 0L);
                    break;
                }
            }
        } catch (IOException e) {
            UserAppHelper.logInfo("build.info读取失败:" + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    // Both the stream and the reader are closed; the close calls are independent,
                    // so a failure on the first still lets the second run.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buildVersion;
    }

    /** The pack (build) time in seconds: the value readBuildInfoVersion reads from build.info. */
    public static long getPackTime(Context context) {
        return readBuildInfoVersion(context);
    }

    public static String getBuildAppKey(String pkgName, Context context) {
        if (TextUtils.isEmpty(buildAppKey)) {
            // Decrypts the BUILD_APP_KEY constant with CryptoUtil and a fixed key string, then
            // caches the result.
            buildAppKey = CryptoUtil.decrypt("placeholder_key_",
                    ConstantReader.getAdsContantValueString("BUILD_APP_KEY", ""));
        }
        return buildAppKey;
    }

    public static String getAppVerType(Context context) {
        if (appVerType == null) {
            appVerType = ConstantReader.getAdsContantValueString("APP_VER_TYPE", "");
        }
        return appVerType;
    }

    public static String getDeviceInfo() {
        return DeviceInfoHelper.getIpAddress();
    }

    public static void setReady(boolean ready) {
        DisplayUtil.ready = ready;
    }

    public static int getMarketReviewStatus(Context context) {
        // With the OpenMarketReview constant off, the result is 0 without reading online config.
        boolean isOnOpen = ConstantReader.getAdsContantValueBool("OpenMarketReview", false);
        if (isOnOpen) {
            String configStr = UattStorage.getConfig("inreview");
            // The "inreview" online value is parsed with 1 as parseInt's default.
            return ConfigValues.parseInt(configStr, 1);
        } else {
            return 0;
        }
    }

    public static boolean checkAppKey(Context context, String buildAppKey) {
        try {
            String pkgName = getAppPackage(context);
            // Digests the package name and lowercases it; only its last 32 characters are compared
            // with the given key.
            String bIdPackage = CryptoUtil.digest(pkgName).toLowerCase();
            Logger.PublicLogD("realAppkey:" + bIdPackage);
            // A 40-character digest keeps characters 8 to 39. A digest shorter than 32 characters
            // or a null key throws, which the catch turns into false.
            String endStr = bIdPackage.substring(bIdPackage.length() - 32, bIdPackage.length());
            if (buildAppKey.equals(endStr)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String formatDateWithPattern(long date, String pattern, TimeZone timeZone) {
        try {
            Date d = new Date(date);
            // Builds a new formatter on each call with the default locale. An invalid pattern
            // throws IllegalArgumentException and the method returns an empty string.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(timeZone);
            return String.valueOf(format.format(d));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale: 42px at 3.0 gives 14 + 0.5, truncated to
        // 14sp.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static String getDauAppId() {
        // The manifest meta-data entry is tried first.
        String appKey = getMetaDataString("DAU_APPID");
        if (TextUtils.isEmpty(appKey)) {
            UserAppHelper.logError("DAU DAU-DEBUG Manifest 未配置广告ID ！！！！！");
            UserAppHelper.logError("DAU DAU-DEBUG Manifest 未配置广告ID ！！！！！");
            UserAppHelper.logError("DAU DAU-DEBUG Manifest 未配置广告ID ！！！！！");
            // The first fallback is the stored KEY_DBT_JH_APPID value.
            String bIdPackage = UserAppHelper.getStringValue("KEY_DBT_JH_APPID",
                    "");
            if (TextUtils.isEmpty(bIdPackage)) {
                try {
                    // The last fallback calls the static AdConfig.taPBd by reflection. Any failure
                    // there is swallowed, so the result may still be empty.
                    bIdPackage = (String) AdConfig.class.getMethod("taPBd", Context.class)
                            .invoke(null, UserAppHelper.getApplication());
                } catch (Exception e) {
                }
            }
            return bIdPackage;
        }
        return appKey;
    }

    public static String getAppLabel(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;

        try {
            packageManager = context.getPackageManager();
            // The label is looked up for the package UserAppHelper reports, not necessarily the
            // context's own.
            applicationInfo = packageManager.getApplicationInfo(UserAppHelper.getPackageName(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.LogD(COMMON_UTIL_TAG, "获取包名失败");
        }

        // An empty string is returned when the application info cannot be found.
        if (applicationInfo == null) {
            return "";
        }
        String appName = (String) packageManager.getApplicationLabel(applicationInfo);

        return appName;
    }

    public static String getBackupUrl(String url) {
        UserAppHelper.logInfo("调用获取备用域名getBackupUrlStatic 入参url:" + url);
        // The first call only creates an empty map and then reads the config. Later calls answer
        // from the map when the URL is already in it: the backup if non-empty, otherwise the URL
        // unchanged.
        if (backupUrlCache == null) {
            backupUrlCache = new HashMap<>();
        } else {
            if (backupUrlCache.containsKey(url)) {
                String backupUrl = backupUrlCache.get(url);
                if (!TextUtils.isEmpty(backupUrl)) {
                    UserAppHelper.logInfo("调用获取备用域名getBackupUrlStatic 有成功缓存返回url:" + backupUrl);
                    return backupUrl;
                }
                UserAppHelper.logInfo("调用获取备用域名getBackupUrlStatic 有空缓存返回url:" + url);
                return url;
            }
        }
        try {
            // The online "BackupUrls" value is a JSON object mapping original URLs to backups.
            // When it is empty nothing is cached, so the next call reads it again.
            String backupUrlResolution = UattStorage.getConfig("BackupUrls");
            UserAppHelper.logInfo("调用获取备用域名getBackupUrlStatic BackupUrls：" + backupUrlResolution);
            if (!TextUtils.isEmpty(backupUrlResolution)) {
                // The anonymous TypeToken subclass keeps the HashMap<String, String> type that
                // erasure would drop, so Gson can rebuild the map.
                Type immutableType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                // Replaces the whole cache, so empty markers stored earlier for other URLs are
                // lost. Example: {"a.com":"b.com"} makes "a.com" return "b.com".
                backupUrlCache = GsonHolder.gson.fromJson(backupUrlResolution, immutableType);
                if (backupUrlCache.containsKey(url) && !TextUtils.isEmpty(backupUrlCache.get(url))) {
                    String backupUrl = backupUrlCache.get(url);
                    UserAppHelper.logInfo("调用获取备用域名getBackupUrlStatic 解析在线参数成功返回url:" + backupUrl);
                    return backupUrl;
                } else {
                    // Records a miss: "c.com" is stored with an empty value and returned as is,
                    // and the next call for it skips the config.
                    backupUrlCache.put(url, "");
                }
            }
        } catch (Exception e) {
            UserAppHelper.logInfo("游戏调用获取备用域名getBackupUrlStatic 获取在线参数解析报错：" + e.getMessage());
            e.printStackTrace();
        }
        UserAppHelper.logInfo("调用获取备用域名getBackupUrlStatic 返回url:" + url);
        return url;
    }

    /**
     * Holds resolved meta-data strings, including empty results, so a key found once is not read
     * from the manifest again. Nothing is stored when the lookup throws.
     */
    public static HashMap<String, String> metaDataCache = new HashMap<>();

    private static String md5Hex(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);

            // MD5 gives 16 bytes, so the hex result is always 32 characters.
            byte[] hash = digest.digest();

            final int n = hash.length;

            char[] tmpArr = new char[n * 2];
            int k = 0;

            for (int i = 0; i < n; i++) {
                byte b = hash[i];

                // The & 0xf mask is needed because the byte sign-extends. Byte 0xAB (-85) becomes
                // 0xFFFFFFAB, and >>> 4 & 0xf leaves 0xA, so 'a'; the low nibble 0xB gives 'b'.
                tmpArr[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                tmpArr[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(tmpArr);
        } catch (Exception e) {
            // Returns null when the MD5 algorithm is unavailable.
            return null;
        }
    }

    /**
     * Lowercase digits indexed by nibble value 0 to 15.
     */
    private static char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String getMetaDataString(String key) {
        String appKey = "";
        if (metaDataCache.containsKey(key)) {
            return metaDataCache.get(key);
        }

        try {
            ApplicationInfo appInfo = ApplicationInfoUtil.getApplicationInfo(UserAppHelper.getApplication());
            // Checks the value as a string first, then as a positive int, then as a positive long.
            // Bundle getters return null or 0 for keys of another type, so an integer entry 12345
            // yields "12345".
            if (appInfo.metaData.getString(key) != null) {
                appKey = appInfo.metaData.getString(key);
            } else if (appInfo.metaData.getInt(key) > 0) {
                // Locale.ENGLISH keeps ASCII digits whatever the device locale.
                appKey = String.format(Locale.ENGLISH, "%d", appInfo.metaData.getInt(key));
            } else if (appInfo.metaData.getLong(key) > 0) {
                appKey = ConfigValues.longToString(appInfo.metaData.getLong(key));
            }
            // Zero, negative or absent values are cached as an empty string.
            metaDataCache.put(key, appKey);
        } catch (Exception e) {
            // A missing metaData bundle throws here; the method returns an empty string and caches
            // nothing.
            e.printStackTrace();
        }
        return appKey;
    }

    // Starts the activity after reporting the intent to SafeDK's brand safety tracking
    public static void safedkActivityStartActivity(Activity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is only logged, never reported or started.
        if (intent == null) {
            return;
        }
        // Reports the intent together with a fixed SDK package name before the activity starts.
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        activity.startActivity(intent);
    }

    // Starts the activity after reporting the intent to SafeDK's brand safety tracking
    public static void safedkContextStartActivity(Context context, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is only logged, never reported or started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        context.startActivity(intent);
    }
}
