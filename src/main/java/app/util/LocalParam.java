/*
 * Captures app, device, locale and user attributes once, at construction, and exposes them through
 * getters. It also offers numbered column getters for rule matching. Network type and user type
 * are the exceptions: they are fetched on first request and cached, with -1 marking "not yet
 * loaded". Empty lookups become fixed fallbacks, such as "OTHER" for country and "-1" for UMP.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.utils.DevicesUtils;
import com.jh.utils.AdsTestUtils;
import com.jh.utils.AppUtil;
import com.jh.utils.EncryptSouHelper;
import com.jh.utils.UserAgeUtil;

public class LocalParam {
    private int ageGroup;
    private String appVer = "";
    private long installTime;
    private double sdkVersion;
    private String deviceId = "";
    private String osVer = "";
    private String brand = "";
    /**
     * -1 means not yet loaded; getNetType fetches the value on first call.
     */
    private int netType = -1;
    private String chnl = "";
    private String timeZone = "";
    private String countryCode = "";
    /**
     * -1 means not yet loaded; getUserType resolves it to 1 or 0 on first call.
     */
    private int userType = -1;
    private long deviceMemory;
    private String ump = "";
    private String gaid = "";
    /**
     * Stays null, not "", when the helper has no value.
     */
    private String encryptSou;
    private String encryptPl;

    public LocalParam(Context context) {
        loadDeviceInfo(context);
    }

    private String readGaid(Context context) {
        String gaidValue = IdHolder.getInstance().getValue();
        if (!TextUtils.isEmpty(gaidValue)) {
            return gaidValue;
        }
        return "";
    }

    private void loadDeviceInfo(Context context) {
        appVer = SystemInfo.getInstance().getAppVersion(context);
        // The install time is divided by 1000 with truncation, so 5,999 becomes 5.
        installTime = OpenTimeTracker.getInstance().getInstallTime(context) / 1000;
        sdkVersion = 2.73;
        deviceId = DevicesUtils.getDeviceId(false);
        osVer = Build.VERSION.RELEASE;
        // Lowercased so matching ignores case; a null brand becomes "unknown".
        brand = Build.BRAND != null ? Build.BRAND.toLowerCase() : "unknown";
        chnl = ChannelUtil.getInstance().getChannel();
        timeZone = DevicesUtils.getTimeZone(context);
        countryCode = readCountryCode(context);
        deviceMemory = AppUtil.getDevMemory();
        ump = readUmpResult();
        gaid = readGaid(context);
        ageGroup = computeAgeGroup();
        // Each helper value is copied only when it is non-empty, so encryptSou and encryptPl
        // otherwise stay null.
        if(!TextUtils.isEmpty(EncryptSouHelper.getInstance().getmSou())){
            encryptSou = EncryptSouHelper.getInstance().getmSou();
        }
        if(!TextUtils.isEmpty(EncryptSouHelper.getInstance().getmPl())){
            encryptPl = EncryptSouHelper.getInstance().getmPl();
        }
    }

    /**
     * Maps the stored age value "1" to 0 and "2" to 1. Anything else, including null, gives -1.
     */
    private int computeAgeGroup() {
        String ageValue = UserAgeUtil.getAgeValue();
        if (TextUtils.equals("1", ageValue)) {
            return 0;
        } else if (TextUtils.equals("2", ageValue)) {
            return 1;
        }
        return -1;
    }

    /**
     * Returns "OTHER" when no country is known. When the no-CN ad test flag is on, "CN" in any
     * case is replaced by "US". The result is uppercased, so "de" becomes "DE".
     */
    private String readCountryCode(Context context) {
        String result = DevicesUtils.getCountryCode(context);
        if (TextUtils.isEmpty(result)) {
            return "OTHER";
        }
        if (AdsTestUtils.getInstance().getAdNoCN(context) && result.equalsIgnoreCase("CN")) {
            result = "US";
        }
        return result.toUpperCase();
    }

    /**
     * A null or empty UMP result becomes the string "-1".
     */
    private String readUmpResult() {
        String result = AppUtil.getUmpResult();
        if (TextUtils.isEmpty(result)) {
            return "-1";
        }
        return result;
    }

    public String getAppVer() {
        return appVer;
    }

    public long getInstallTime() {
        return installTime;
    }

    public String getChnl() {
        return chnl;
    }

    public String getBrand() {
        return brand;
    }

    public double getSdkVersion() {
        return sdkVersion;
    }

    public String getUmp() {
        return ump;
    }

    /**
     * The cast narrows the long, so only its low 32 bits survive before boxing.
     */
    public Integer getDeviceMemory() {
        return (int) deviceMemory;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGaid() {
        return gaid;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getEncryptPl() {
        return encryptPl;
    }

    public int getNetType() {
        // A lookup that itself returns -1 is not cached, and the next call asks again.
        if (netType == -1) {
            netType = AppUtil.getConnectionType();
        }
        return netType;
    }

    public int getAgeGroup() {
        return ageGroup;
    }

    public String getOsVer() {
        return osVer;
    }

    @Override
    public String toString() {
        // netType and userType print as -1 until their getters have been called, because this
        // method reads the fields directly.
        return "LocalParam{" +
                "agePopResult=" + ageGroup +
                ", appVer='" + appVer + '\'' +
                ", installTime=" + installTime +
                ", sdkVer=" + sdkVersion +
                ", deviceId='" + deviceId + '\'' +
                ", osVer='" + osVer + '\'' +
                ", brand='" + brand + '\'' +
                ", netType=" + netType +
                ", chnl='" + chnl + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", userType=" + userType +
                ", memory=" + deviceMemory +
                ", ump='" + ump + '\'' +
                ", gaid='" + gaid + '\'' +
                ", enm='" + encryptSou + '\'' +
                ", enc='" + encryptPl + '\'' +
                '}';
    }

    public int getUserType() {
        if (userType == -1) {
            // The result is always 0 or 1, so it is cached after the first call.
            userType = AppUtil.isNewUser() ? 1 : 0;
        }
        return userType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEncryptSou() {
        return encryptSou;
    }

    /*
     * Column getters for RuleMatcher: the rule column ids follow the order of the fields above
     * (column 2 is the install time, 15 the country, 23 the memory, ageGroup came last as 37).
     */
    public String getColumn1Value() { return getAppVer(); }

    /**
     * Returns the install time in seconds, boxed to Long.
     */
    public Long getTimestamp() { return getInstallTime(); }

    public double getColumn3Value() { return getSdkVersion(); }

    public String getColumn4Value() { return getDeviceId(); }

    public String getColumn6Value() { return getOsVer(); }

    public String getColumn8Value() { return getBrand(); }

    public int getColumn9Value() { return getNetType(); }

    public String getColumn10Value() { return getChnl(); }

    public String getColumn13Value() { return getTimeZone(); }

    public String getColumn15Value() { return getCountryCode(); }

    public int getColumn17Value() { return getUserType(); }

    public Integer getColumn23Value() { return getDeviceMemory(); }

    public String getColumn28Value() { return getUmp(); }

    public String getColumn30Value() { return getGaid(); }

    public String getColumn34Value() { return getEncryptSou(); }

    public String getColumn36Value() { return getEncryptPl(); }

    public int getColumn37Value() { return getAgeGroup(); }
}
