package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import app.util.DeviceInfo3;
import app.util.MiitHelper;

import com.common.UserAppEnv;
import com.common.game.utils.IpLocationUtil;
import com.common.route.deviceinfo.DeviceInfoProvider;
import com.common.third.manager.DeviceInfoProviderImp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Static facts about the device (ids, hardware, memory, sound, locale, country, root and
 * emulator checks) and the game account values that statistics report. The telephony and
 * network ids come from DeviceInfoProviderImp; forms without a Context use the application
 * context from UserAppEnv. Several members are other names of the same fact, as callers use them.
 */
public class DevicesUtils {
    private static final String TAG = "COM-DevicesUtils";
    private static final String SP_TAG = "DevicesUtils";
    private static final String SP_KEY_UUID = "uuid";
    // A nominal 4 GB device reports a little less than 4 GiB of total memory.
    private static final long HIGH_MEMORY_BYTES = 3L * 1024 * 1024 * 1024;
    private static final String NO_MAC = "02:00:00:00:00:00";

    private static final DeviceInfoProvider provider = new DeviceInfoProviderImp();

    private static volatile String accountId;
    private static volatile String serverId;
    private static volatile String serverGroupId;
    private static volatile String resourceVersion;
    private static String logFileName;

    /**
     * Answer of requestCountryCode.
     */
    public interface IsoCountryCodeCallback {
        void onIsoCountryCodeResult(String isoCountryCode);
    }

    /**
     * Answer of requestOnlineIsoCountryCode.
     */
    public interface OnIsoCountryCodeListener {
        void onIsoCountryCodeResult(String isoCountryCode);
    }

    private static Context app() {
        return UserAppEnv.getAppMain();
    }

    // ---------------------------------------------------------------- ids

    public static String getAndroidId() {
        return provider.getAndroidId();
    }

    /**
     * The id the app reports for this device: the Android id; when there is none, the MAC
     * address (only if useMac) and then a random UUID kept in the settings.
     */
    public static String getDeviceId(boolean useMac) {
        String id = getAndroidId();
        if (TextUtils.isEmpty(id) && useMac) {
            String mac = provider.getMac();
            if (!TextUtils.isEmpty(mac) && !NO_MAC.equals(mac)) {
                id = mac.replace(":", "").toLowerCase(Locale.ENGLISH);
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = getUuid();
        }
        return id;
    }

    public static String getDeviceId() {
        return getDeviceId(false);
    }

    public static String getDeviceIdentifier(boolean useMac) {
        return getDeviceId(useMac);
    }

    public static String zxer(boolean useMac) {
        return getDeviceId(useMac);
    }

    /**
     * The user id given to analytics: the device id.
     */
    public static String getUserId() {
        return getDeviceId();
    }

    /**
     * A random UUID made on the first call and kept in the settings from then on.
     */
    public static synchronized String getUuid() {
        String uuid = SharedPreferencesUtil.getInstance().getStringWithTag(SP_TAG, SP_KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag(SP_TAG, SP_KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getImei() {
        return provider.getDeviceId();
    }

    public static String getIMEI() {
        return getImei();
    }

    public static String getImsi() {
        return provider.getSubscriberId();
    }

    public static String getIMSI() {
        return getImsi();
    }

    public static String getIccid() {
        return provider.getSimSerialNumber();
    }

    public static String getSerialNumber() {
        return provider.getHardwareSerialNumber();
    }

    /**
     * Null until the OAID provider has been initialised and has an id.
     */
    public static String getOaid() {
        return MiitHelper.getOaid();
    }

    public static String h() {
        return getOaid();
    }

    public static String getMacAddress(Context context) {
        return provider.getMac();
    }

    public static String getLocalMacAddress() {
        return provider.getMac();
    }

    public static String getLocalMacAddress(Context context) {
        return provider.getMac();
    }

    public static String YJi(Context context) {
        return getMacAddress(context);
    }

    /**
     * Name of the SIM's operator, "" without a SIM.
     */
    public static String getCarrier() {
        return provider.getSimOperatorName();
    }

    // ---------------------------------------------------------------- hardware and system

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /**
     * The "Serial" line of /proc/cpuinfo, "" when the kernel gives none.
     */
    public static String getCpuId() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0 && "Serial".equals(line.substring(0, colon).trim())) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (Exception e) {
            Logger.LogD(TAG, "getCpuId: " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int dBT() {
        return getCpuCount();
    }

    /**
     * The device model, e.g. "Pixel 7".
     */
    public static String getMode() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String bam() {
        return getOsVersion();
    }

    /**
     * "brand,model,os version", e.g. "google,Pixel 7,14".
     */
    public static String getPhoneInfo() {
        return Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
    }

    /**
     * "manufacturer,product,brand,model".
     */
    public static String getPhoneInfo2() {
        return Build.MANUFACTURER + "," + Build.PRODUCT + "," + Build.BRAND + "," + Build.MODEL;
    }

    /**
     * True when an su binary is found in the usual places or the system is signed with test keys.
     */
    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
                "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su",
                "/data/local/xbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRootSystem() {
        return isRooted();
    }

    public static boolean xUM() {
        return isRooted();
    }

    /**
     * True when the build properties are those of an emulator image.
     */
    public static boolean isRunningEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.startsWith("sdk") || product.contains("emulator")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"));
    }

    public static boolean isEmulator(Context context) {
        return isRunningEmulator();
    }

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTabletDevice(Context context) {
        return isTablet(context);
    }

    /**
     * In bytes.
     */
    public static long getTotalMemory(Context context) {
        return DeviceInfo3.getTotalMemory(context);
    }

    public static long LRT(Context context) {
        return getTotalMemory(context);
    }

    /**
     * Memory available now, in bytes.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static long getAvailableMemory(Context context) {
        return getAvailMemory(context);
    }

    /**
     * More than 3 GiB of total memory, which nominal 4 GB devices and larger have.
     */
    public static boolean isHighMemoryDevice(Context context) {
        return getTotalMemory(context) > HIGH_MEMORY_BYTES;
    }

    /**
     * AudioManager.RINGER_MODE_SILENT (0), _VIBRATE (1) or _NORMAL (2).
     */
    public static int getRingerMode() {
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        return am.getRingerMode();
    }

    /**
     * The music stream's volume index, 0 when muted.
     */
    public static int getMediaVolume() {
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Path of the installed base APK.
     */
    public static String getApkPath(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    /**
     * MD5 of the file's content as 32 lower-case hex digits, "" when the file can't be read.
     */
    public static String md5(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.LogD(TAG, "md5: " + e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Base name of the game log archive sent with feedback: the device id and the time of the
     * first call, kept for the process.
     */
    public static synchronized String getLogFileName() {
        if (logFileName == null) {
            logFileName = getDeviceId() + "_" + System.currentTimeMillis();
        }
        return logFileName;
    }

    // ---------------------------------------------------------------- locale, time zone, country

    /**
     * Language and country of the app's locale, e.g. "zh-CN".
     */
    public static String getLanguage(Context context) {
        return LocaleUtils.getInstance().getLanguage(context);
    }

    /**
     * Language and country the system is set to, e.g. "en-US", whatever locale the app uses.
     */
    public static String getSystemLanguage(Context context) {
        Configuration config = Resources.getSystem().getConfiguration();
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        if (TextUtils.isEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * The system's language and country in Locale's form, e.g. "zh_CN", which the bridge's language
     * codes read.
     */
    public static String getOsLanguage(Context context) {
        return getSystemLanguage(context).replace('-', '_');
    }

    /**
     * Id of the device's time zone, e.g. "Asia/Shanghai".
     */
    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getOsTimeZone(Context context) {
        return getTimeZone(context);
    }

    public static String eZK(Context context) {
        return getTimeZone(context);
    }

    /**
     * Two-letter lower-case country of the SIM, else of the network, else of the locale, e.g.
     * "cn"; "" when none is known.
     */
    public static String getCountryCode(Context context) {
        return provider.getOsCountryCode();
    }

    public static String getCountry(Context context) {
        return getCountryCode(context);
    }

    public static String getOsCountryCode(Context context) {
        return getCountryCode(context);
    }

    public static String getRegionCode(Context context) {
        return getCountryCode(context);
    }

    public static String aDuu(Context context) {
        return getCountryCode(context);
    }

    /**
     * Asks the IP location service for the country. When it fails, the answer is the device's own
     * country code.
     */
    public static void requestOnlineIsoCountryCode(final OnIsoCountryCodeListener listener) {
        IpLocationUtil.getInstance().requestLocation(new IpLocationUtil.IpLocationCallback() {
            @Override
            public void onSuccess(String countryCode) {
                listener.onIsoCountryCodeResult(countryCode);
            }

            @Override
            public void onFail(String message) {
                Logger.LogD(TAG, "online country failed: " + message);
                listener.onIsoCountryCodeResult(getCountryCode(app()));
            }
        });
    }

    public static void requestCountryCode(final IsoCountryCodeCallback callback) {
        requestOnlineIsoCountryCode(new OnIsoCountryCodeListener() {
            @Override
            public void onIsoCountryCodeResult(String isoCountryCode) {
                callback.onIsoCountryCodeResult(isoCountryCode);
            }
        });
    }

    // ---------------------------------------------------------------- game account

    /**
     * Set by the game after login; statistics report these with every event.
     */
    public static void setGameLoginAccount(String accountId, String serverId, String serverGroupId) {
        DevicesUtils.accountId = accountId;
        DevicesUtils.serverId = serverId;
        DevicesUtils.serverGroupId = serverGroupId;
    }

    public static void setGameResourceVersion(String resourceVersion) {
        DevicesUtils.resourceVersion = resourceVersion;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static String getServerId() {
        return serverId;
    }

    public static String getServerGroupId() {
        return serverGroupId;
    }

    public static String getResourceVersion() {
        return resourceVersion;
    }
}
