/*
 * Gathers package, network, screen, identifier and telephony details into fields of a lazily
 * created singleton, read back through plain getters. init(context) runs each private collector
 * once; each one stores its value in a field and appends a label to logBuffer, which is then
 * written to AppLogger. Telephony collectors run in a second try block, so an exception there
 * leaves the fields from the first block intact. The advertising id is filled on a thread pool, so
 * it may still be "" when init returns. Screen width and height are measured fresh on every call,
 * not cached.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 参数管理类
 * 建议给各个字段添加注解，语意化
 */

public class DeviceInfoCollector {
    /**
     * Log tag passed to every AppLogger call in this class.
     */
    private static String TAG = "ParamUtil";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DeviceInfoCollector instance;
    /**
     * Shared log text for all collectors and never cleared. A StringBuffer is used because
     * collectGoogleAdsId appends to it from a pool thread while init may still be appending.
     */
    private StringBuffer logBuffer = new StringBuffer();

    //不要改这个值，这个值只是代表有没有调用过初始化
    private boolean initialized = false;

    //包名
    private String packageName = null;

    //版本
    private int versionCode = -1;

    //app名称
    private String appName = null;

    //网络类型，2G/3G/4G/wifi
    private String networkType = "";

    //运营商
    private int operators = 0;

    //android id
    private String androidId = "";

    //手机IMEI
    private String imei = "";

    /**
     * Filled from getSimSerialNumber, the same call collectIccid uses, so after init it holds the
     * same value as iccid.
     */
    private String simSerial = "";

    //手机IMSI
    private String imsi = "";

    //设备唯一标识UUID
    private String uuid = "";

    //设备唯一标识OAID
    private String oaid = "";

    //扩展信息
    private String extraInfo = "";

    //设备类型
    private int deviceType = 1;

    //像素密度
    private float density = 0;

    //ICCID
    private String iccid = "";

    //当前连接的wifi的Bssid
    private String bssid = "";

    //当前连接的WiFi的信号强度
    private int rssi = 0;

    //当前连接的wifi的ssid
    private String ssid = "";

    //设备的mac地址
    private String mac = "";

    //认证手机号
    private String phoneNumber = "";

    //横屏竖屏 0：竖屏，1：横屏
    private String orientation = "0";

    //渠道号
    private String channel = "";

    //gaid
    private String googleAdsId = "";

    /**
     * Any exception thrown here propagates to the second try block in init and skips the telephony
     * collectors after it.
     */
    private void collectImei(Context context) {
        imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        logBuffer.append(" mDeviceIMEI : " + imei);
    }

    /**
     * Only landscape and portrait change the field; any other configuration value keeps the
     * previous value, "0" by default.
     */
    private void collectOrientation(Context context) {
        int ori = context.getResources().getConfiguration().orientation; // 获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = "1";
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            orientation = "0";
        }
        logBuffer.append(" mOrientation : " + orientation);
    }

    private void collectSimSerial(Context context) {
        simSerial = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        logBuffer.append(" mDeviceSIM : " + simSerial);
    }

    /**
     * Maps the subscriber id to code 1, 2 or 3 by its first five digits, as the getOperators doc
     * lists. For example, an id starting "46001" gives 2. An empty id or an unlisted prefix leaves
     * operators at its previous value, 0 initially.
     */
    private void collectOperators(Context context) {
        String subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        if (!TextUtils.isEmpty(subscriberId)) {
            if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")
                    || subscriberId.startsWith("46004") || subscriberId.startsWith("46007")
                    || subscriberId.startsWith("46008")) {
                operators = 1;
            } else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006")
                    || subscriberId.startsWith("46009")) {
                operators = 2;
            } else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46005")
                    || subscriberId.startsWith("46011")) {
                operators = 3;
            }
        }
        logBuffer.append(" mOperators : " + operators);
    }

    /**
     * Stores the BSSID, RSSI and SSID exactly as the platform returns them from getConnectionInfo.
     */
    private void collectWifi(Context context) {
        WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        bssid = info.getBSSID();
        rssi = info.getRssi();
        ssid = info.getSSID();
        logBuffer.append(" mBssid : " + bssid);
        logBuffer.append(" mRssi : " + rssi);
        logBuffer.append(" mSsid : " + ssid);
    }

    /**
     * deviceType starts at 1 and is raised to 2 when the computed diagonal is at least 5; nothing
     * here lowers it again.
     */
    private void collectScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int densityDpi = dm.densityDpi;
        // 屏幕尺寸（宽高按整数英寸计算）
        float screenWidthInches = screenWidth / densityDpi;
        float screenHeightInches = screenHeight / densityDpi;
        if (Math.sqrt(screenWidthInches * screenWidthInches + screenHeightInches * screenHeightInches) >= 5.0) {
            deviceType = 2;
        }

        logBuffer.append(" mDensity : " + density);
        logBuffer.append(" mDeviceType : " + deviceType);
    }

    /**
     * Intentionally empty; init calls it on both the first and every later call.
     */
    private void collectReserved(Context context) {
        //扩展字段
    }

    /**
     * Same source as the id that collectOperators reads, so imsi and the operator code are derived
     * from one value.
     */
    private void collectImsi(Context context) {
        imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        logBuffer.append(" mDeviceIMSI : " + imsi);
    }

    /**
     * Takes whatever OnlineConfig holds at init time; a later change there is not reflected in the
     * field.
     */
    private void collectOaid(Context context) {
        oaid = OnlineConfig.getOAID();
        logBuffer.append(" mDeviceOAID : " + oaid);
    }

    private void collectPhoneNumber(Context context) {
        phoneNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        logBuffer.append(" mNumber : " + phoneNumber);
    }

    /**
     * If the package lookup throws NameNotFoundException, packageName, versionCode and appName
     * keep their defaults (null, -1, null), and nothing is appended for them.
     */
    private void collectPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
            versionCode = packageInfo.versionCode;
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            appName = (String) pm.getApplicationLabel(appInfo);
            logBuffer.append(" mPackageName : " + packageName);
            logBuffer.append(" mAppName : " + appName);
            logBuffer.append(" mVersionCode : " + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AppLogger.logDebug(TAG, " NameNotFoundException e: " + e.getMessage());
        }
    }

    /**
     * Any exception from the channel lookup is printed and swallowed, so channel stays "" and the
     * rest of init continues.
     */
    private void collectChannel(Context context) {
        try {
            channel = UserApp.getAppChannelStatic();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logBuffer.append(" mAppChannel : " + channel);
    }

    /**
     * The lookup runs on a pool thread, so init returns before it finishes. The log written at the
     * end of init's first block usually lacks this entry, and getGoogleAdsId returns "" until the
     * task completes.
     */
    private void collectGoogleAdsId(final Context context) {
        NamedRunnable namedRunnable = new NamedRunnable("ad-app46-gpADSId") {
            @Override
            protected void execute() {
                //耗时操作，放子线程
                googleAdsId = AdvertisingIdHelper.getAdvertisingId(context);
                logBuffer.append(" mGoogleADSID : " + googleAdsId);
            }
        };

        ThreadPools.execute(namedRunnable);
    }

    private void collectAndroidId(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        logBuffer.append(" mAndroidID : " + androidId);
    }

    private void collectMac(Context context) {
        mac = DevicesUtils.getMacAddress(context);
        logBuffer.append(" mMac : " + mac);
    }

    /**
     * Only a connected active network changes the field. Wi-Fi gives "wifi", and mobile subtypes
     * are bucketed into "2G", "3G" or "4G". Other connection types, or no connection, keep the
     * previous value, "" initially.
     */
    private void collectNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String _strSubTypeName = networkInfo.getSubtypeName();
                // This local shadows the field, which is why the assignments below go through
                // this.networkType.
                int networkType = networkInfo.getSubtype();
                switch (networkType) {
                    case 1:  //移动2g
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        this.networkType = "2G";
                        break;
                    case 13:
                        this.networkType = "4G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        this.networkType = "3G";
                        break;
                    // Unlisted subtype codes fall back to matching the subtype name. If no name
                    // matches, the field keeps its previous value.
                    default:
                        if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || _strSubTypeName.equalsIgnoreCase("WCDMA")
                                || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            this.networkType = "3G";
                        }
                }
            }
        }
        logBuffer.append(" mNetworkType : " + this.networkType);
    }

    private void collectIccid(Context context) {
        iccid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        logBuffer.append(" mICCID : " + iccid);
    }

    /**
     * Lazily creates the single instance. The unsynchronized first check avoids taking the lock
     * once the instance exists, and the second check stops two racing threads from each creating
     * one.
     */
    public static DeviceInfoCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                if (instance == null) {
                    instance = new DeviceInfoCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Reuses a UUID persisted under tag "API" and key "uuid". Only when none is stored (null or
     * empty) does it generate a random one and save it, so the value stays the same across
     * launches while the preferences survive.
     */
    private void collectUuid(Context context) {
        String pref = SharedPreferencesUtil.getInstance().getStringWithTag("API", "uuid");
        if (pref == null || pref.length() == 0) {
            pref = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag("API", "uuid", pref);
        }
        uuid = pref;
        logBuffer.append(" mDeviceUUID : " + uuid);
    }

    /**
     * 包名
     *
     * @return
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 运营商
     * 中国移动:1
     * 中国联通:2
     * 中国电信:3
     *
     * @return
     */
    public int getOperators() {
        return operators;
    }

    /**
     * 当前连接的wifi的bssid
     *
     * @return
     */
    public String getBssid() {
        return bssid;
    }

    /**
     * 版本
     *
     * @return
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * 设备唯一标识UUID
     *
     * @return
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 获取手机屏幕宽度
     *
     * @param context 上下文
     * @return
     */
    public int getScreenWidth(Context context) {
        // The result is measured on each call and not cached in a field; a null context yields 0.
        if (context == null) {
            return 0;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        // The initial value comes from a DisplayMetrics that has not been filled, so it is 0
        // unless the reflective call below succeeds.
        int realScreenWidth = metrics.widthPixels;

        // Display.getRealMetrics is looked up and invoked by reflection to get the full display
        // size. Any exception is printed and the earlier value is returned.
        try {
            // 获取Display中的隐藏方法getRealMetrics(DisplayMetrics outMetrics)
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);

            int screenWidthPx = metrics.widthPixels; // 屏幕真实的宽度
            realScreenWidth = screenWidthPx;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.logDebug(TAG, " width : " + realScreenWidth);
        return realScreenWidth;
    }

    public String getIccid() {
        return iccid;
    }

    public String getSimSerial() {
        return simSerial;
    }

    public String getMac() {
        return mac;
    }

    public String getSsid() {
        return ssid;
    }

    public String getImei() {
        return imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    /**
     * 获取手机屏幕高度
     *
     * @param context 上下文
     * @return
     */
    public int getScreenHeight(Context context) {
        // Mirrors getScreenWidth: a null context yields 0, and the value is measured on each call.
        if (context == null) {
            return 0;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        // Also 0 from the unfilled DisplayMetrics unless getRealMetrics succeeds below.
        int realScreenHeight = metrics.heightPixels; // 屏幕真实的高度

        try {
            // 获取Display中的隐藏方法getRealMetrics(DisplayMetrics outMetrics)
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);

            int screenHeightPx = metrics.heightPixels; // 屏幕高度（像素）
            realScreenHeight = screenHeightPx;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.logDebug(TAG, " height : " + realScreenHeight);
        return realScreenHeight;
    }

    /**
     * Must run before the getters return real data; until then they return the field defaults. A
     * null context only logs and returns, and initialized stays false, so a later call with a
     * valid context still collects.
     */
    public void init(Context context) {
        if (context == null) {
            AppLogger.logDebug(TAG, "initParams ctx is null return");
            return;
        }
        // Once initialized is set it is never cleared, so a later call cannot refresh the data; it
        // only runs collectReserved.
        if (initialized) {
            collectReserved(context);
            return;
        }
        try {
            logBuffer.append("initParams");
            // The flag is set before any collector runs. If one throws, init is still treated as
            // done, and the collectors after it in the same block are skipped for good.
            initialized = true;
            collectPackageInfo(context);
            collectNetworkType(context);

            collectAndroidId(context);
            collectUuid(context);
            collectOaid(context);
            collectReserved(context);
            collectScreen(context);
            collectWifi(context);
            collectMac(context);
            collectOrientation(context);
            collectChannel(context);
            collectGoogleAdsId(context);
            AppLogger.logDebug(TAG, logBuffer.toString());
        } catch (Exception e) {
            AppLogger.logDebug(TAG, "initParams e : " + e.getMessage());
        }

        // 电话相关信息单独获取，异常不影响上面的参数
        try {
            // Appends to the same buffer, so the log at the end of this block repeats the text of
            // the first block followed by the telephony entries.
            logBuffer.append("initParams 2");
            collectOperators(context);
            collectImsi(context);
            collectImei(context);
            collectIccid(context);
            collectSimSerial(context);
            collectPhoneNumber(context);
            AppLogger.logDebug(TAG, logBuffer.toString());
        } catch (Exception e) {
            AppLogger.logDebug(TAG, "initParams e : " + e.getMessage());
        }
    }

    public String getOaid() {
        return oaid;
    }

    public int getRssi() {
        return rssi;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getGoogleAdsId() {
        // Returns "" until the background lookup started by init has finished.
        return googleAdsId;
    }

    public String getImsi() {
        return imsi;
    }

    /**
     * 设备类型
     * android
     *
     * @return
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * 横屏竖屏 0：竖屏，1：横屏
     *
     * @return
     */
    public String getOrientation() {
        return orientation;
    }

    public String getAppName() {
        return appName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * 获取手机像素密度
     *
     * @return value
     */
    public float getDensity() {
        return density;
    }

    /**
     * 网络类型，2G/3G/4G/wifi
     *
     * @return
     */
    public String getNetworkType() {
        // "" when init has not run, no network was connected, or the mobile subtype matched
        // nothing.
        return networkType;
    }
}
