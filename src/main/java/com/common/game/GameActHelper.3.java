/*
 * Static entry points the game engine calls, and through @JavascriptInterface a web view calls, to
 * read configuration, device and locale data, storage paths, stored preferences and purchase state
 * from the host app. Almost every method logs its name and hands off to a helper singleton or to
 * UserApp, so results depend on those being ready first. Asynchronous requests (IP location,
 * external purchase results) return nothing; their answers go back through static UserGameHelper
 * callbacks. Its own state is small: a delayed-init flag that only getDelayInitThirtySDK reads,
 * and a device UUID that is created once and then kept in shared preferences.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.util.UserAppHelper;
import app.util.GdprFacade;
import app.util.LocaleStrings;
import app.util.AssetPackHelper;
import app.util.DeviceConnectionHelper;
import app.util.StatisticFilter;
import app.util.OnlineConfigHelper;
import app.util.DisplayUtil;
import app.util.PrefsStore;
import app.util.AesDecryptor;
import app.util.OnlineConfig;
import app.util.ConfigParser;
import app.util.StyleConfig;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.utils.IpLocationUtil;
import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
@SuppressLint("NewApi")
public class GameActHelper extends OnlineConfig {

    private static C2dxSound sC2dSound;
    /**
     * Prefix on every log line written here, built from the fully qualified class name.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();

    /**
     * 是否延迟初始化SDK
     */
    private static boolean delayelayInitThirtySDK = false;
    /**
     * Preference key that getInstallVersion reads for the recorded install version; it is public
     * and not final, so other code can read or replace it.
     */
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    /**
     * The ordinals are the integer codes getDeviceMsg accepts: UUID 0, MAC 1, IDFA 2, ANDROIDID 3,
     * IMEI 4, IMSI 5, so reordering these constants changes what every caller's code means.
     */
    private enum DeviceType {
        UUID,
        MAC,
        IDFA,
        ANDROIDID,
        IMEI,
        IMSI
    }

    public static String getGlobeIntent() {
        UserApp.LogD(TAG, "getGlobeIntent");
        return OnlineConfig.getGlobeIntent();
    }

    @Deprecated
    public static void getLocationStatic()
    {
      Logger.LogE(TAG,"getLocationStatic---:This method has been revoked");
      // Always answers at once with failure code -1, empty strings and zero coordinates, so a
      // caller waiting on locationCallback still gets a reply.
      UserGameHelper.locationCallback(-1, "", "", "", "", 0.0, 0.0);
    }

    /**
     * Picks the share URL in order: online config "ShareUrl", then the ads constant "ShareUrl",
     * then a built-in store prefix followed by the package name.
     */
    public static String getMarketShareUrl() {
        Logger.LogD(TAG, "getMarketShareUrl");
        UserApp app = UserApp.curApp();
        // With no current app the method returns an empty string before any lookup.
        if (null == app) {
            return "";
        }
        String url = "";

        //getMarketShareUrl,优先使用在线参数，如无在线参数，再使用广告参数
        url = OnlineConfigHelper.getConfig("ShareUrl");
        if (TextUtils.isEmpty(url)) {
            //使用广告参数
            url = ConstantReader.getAdsContantValueString("ShareUrl", null);
        }

        if (TextUtils.isEmpty(url)) {
            //否则默认
            String decode_base64_url;
            // Picks one of two encoded store-page prefixes by substrings of the channel name; the
            // decoded prefix gets the package name appended with no separator.
            if (UserApp.curApp().getAppChannel().contains("google")
                    ||UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                decode_base64_url = "aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ==";
            } else {
                decode_base64_url = "aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9";
            }
            String urlPrefix = "";
            // If decoding throws, the prefix stays empty and the result is the bare package name.
            try {
                urlPrefix = new String(AesDecryptor.base64Decode(decode_base64_url));
            } catch (Exception e) {
                e.printStackTrace();
            }
            url = urlPrefix + UserApp.curApp().getPackageName();
        }
        UserApp.LogD(TAG, "游戏调用获取分享URL" + url);
        return url;
    }

    public static int getDesignModeStatic() {
        Logger.LogD(TAG,"getDesignModeStatic");
        return UserApp.getDesignMode(UserAppHelper.getInstance().getContext());
    }

    public static void getLocationByIpStatic() {
        Logger.LogD(TAG,"getLocationByIpStatic");
        // The result comes back later through UserGameHelper.locationByIpCallback, with status "1"
        // plus the location on success, or "0" plus the failure message.
        IpLocationUtil.getInstance().requestLocation(new IpLocationUtil.IpLocationCallback() {
            @Override
            public void onSuccess(String location) {
                Logger.LogD(TAG,"onSuccess---location:"+location);
                UserGameHelper.locationByIpCallback("1", location);
            }

            @Override
            public void onFail(String msg) {
                Logger.LogD(TAG,"onFail---msg:"+msg);
                UserGameHelper.locationByIpCallback("0", msg);
            }
        });
    }

    public static String getGameNetGroup() {
        Logger.LogD(TAG,"getGameNetGroup");
        String result = StyleConfig.getInstance().getNetGroup();
        Logger.LogD(TAG,"getGameNetGroup---result:"+result);
        return result;
    }
    /**
     * bizName must not be null because isEmpty is called on it; an empty name is sent to
     * StyleConfig as "default", e.g. ("g", "") looks up ("g", "default").
     */
    public static String getGameBizIpStatic(String gameName, String bizName) {
        Logger.LogD(TAG,"getGameBizIpStatic---gameName:"+gameName+",businessName:"+bizName);
        String businessName = bizName;
        if (businessName.isEmpty()) {
            businessName = "default";
        }
        String result = StyleConfig.getInstance().getBizIp(gameName, businessName);
        Logger.LogD(TAG,"getGameBizIpStatic---result:"+result);
        return result;
    }

    /**
     * Same "default" substitution as getGameBizIpStatic, then the business info lookup.
     */
    public static String getGameBizInfoStatic(String gameName, String bizName) {
        Logger.LogD(TAG,"getGameBizInfoStatic---gameName:"+gameName+",businessName:"+bizName);
        String businessName = bizName;
        if (businessName.isEmpty()) {
            businessName = "default";
        }
        String result = StyleConfig.getInstance().getBizInfo(gameName, businessName);
        Logger.LogD(TAG,"getGameBizInfoStatic---result:"+result);
        return result;
    }

    /**
     * Same "default" substitution again, then the business domain lookup.
     */
    public static String getGameBizDomainStatic(String gameName, String bizName) {
        Logger.LogD(TAG,"getGameBizDomainStatic---gameName:"+gameName+",businessName:"+bizName);
        String businessName = bizName;
        if (businessName.isEmpty()) {
            businessName = "default";
        }
        String result = StyleConfig.getInstance().getBizDomain(gameName, businessName);
        Logger.LogD(TAG,"getGameBizDomainStatic---result:"+result);
        return result;
    }

    public static String getGameCDNDomainStatic(String key) {
        Logger.LogD(TAG,"getGameCDNDomainStatic---key:"+key);
        // When the key has no CDN domain (null or empty), the default CDN domain is returned
        // instead.
        String result = StyleConfig.getInstance().getCdnDomain(key);
        if(TextUtils.isEmpty(result)){
            result = StyleConfig.getInstance().getDefaultCdnDomain();
            Logger.LogD(TAG,"getDefaultGameCDNDomain---result:"+result);
        }
        Logger.LogD(TAG,"getGameCDNDomainStatic---result:"+result);
        return result;
    }

    /**
     *  游戏调用获取游戏主体名称
     *
     * @return 返回游戏主体名称
     */
    public static String getMainGameNameStatic() {
        //通过StatisticFilter来获取
        return StatisticFilter.getInstance().getMainGameName();
    }

    /**
     *   游戏调用获取设备id
     * @return 设备id
     */
    @JavascriptInterface
    public static String getDeviceId() {
        Logger.LogD(TAG,"getDeviceId");
        return DevicesUtils.getDeviceId();
    }

    public static String getFireConfigValue(String key) {
        // Always returns an empty string, whatever the key.
        return "";
    }

    public static int getEvaluateMode() {
        Logger.LogD(TAG,"getEvaluateMode");
        // Always returns 0.
        return 0;
    }

    /**
     * Maps a DeviceType ordinal to its getter; IDFA (2) and any code outside 0..5 return an empty
     * string.
     */
    public static String getDeviceMsg(int type) {
        Logger.LogD(TAG,"getDeviceMsg");
        String devicemsg = "";
        Context context = UserAppHelper.getInstance().getContext();
        if (type == DeviceType.UUID.ordinal()) {
            devicemsg = GameActHelper.getDeviceUUID(context);
        } else if (type == DeviceType.MAC.ordinal()) {
            devicemsg = GameActHelper.getDeviceMac(context);
        } else if (type == DeviceType.ANDROIDID.ordinal()) {
            devicemsg = GameActHelper.getAndroidID(context);
        } else if (type == DeviceType.IMEI.ordinal()) {
            devicemsg = GameActHelper.getDeviceIMEI(context);
        } else if (type == DeviceType.IMSI.ordinal()) {
            devicemsg = GameActHelper.getDeviceIMSI(context);
        }
        return devicemsg;
    }

    public static String getDeviceUUID(Context context) {
        Logger.LogD(TAG,"getDeviceUUID");
        SharedPreferencesUtil preferences = SharedPreferencesUtil.getInstance();
        // Reads the stored value under tag "GameActHelper" and key "uuid"; null and empty both
        // count as not yet created.
        String uuid = preferences.getStringWithTag("GameActHelper", "uuid", "");
        if (uuid == null || uuid.length() == 0) {
            // 首次调用时生成并保存
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag("GameActHelper", "uuid", uuid);
        }
        return uuid;
    }

    public static String getDeviceMac(Context context) {
        Logger.LogD(TAG,"getDeviceMac");
        return DevicesUtils.getMacAddress(context);
    }

    public static String getDeviceIMEI(Context context) {
        Logger.LogD(TAG,"getDeviceIMEI");
        return DevicesUtils.getIMEI();
    }

    public static String getDeviceIMSI(Context context) {
        Logger.LogD(TAG,"getDeviceIMSI");
        return DevicesUtils.getIMSI();
    }

    public static String getMacAdress() {
        Logger.LogD(TAG,"getMacAdress");
        return UserApp.getLocalMacAddress(UserAppHelper.getInstance().getContext());
    }

    public static float getEffectsVolume() {
        Logger.LogD(TAG,"getEffectsVolume");
        return sC2dSound.getEffectsVolume();
    }

    @JavascriptInterface
    public static long getFirstInstallTime() {
      Logger.LogD(TAG,"getFirstInstallTime");
        return UserApp.getFirstInstallTime();
    }

    /**
     * 获取游戏用户偏好布尔值
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getGameUserDefalutBooleanValue(Context context, String key, boolean defaultValue) {
        Logger.LogD(TAG,"getGameUserDefalutBooleanValue");
        return PrefsStore.getInstance(context).getBoolean(key, defaultValue);
    }

    /**
     * 获取游戏用户偏好string值
     *
     * @param context
     * @param key TagSound  TagMusic
     * @param defaultValue 0/1/2
     * @return
     */
    public static String getGameUserDefalutStringValue(Context context, String key, String defaultValue) {
        Logger.LogD(TAG,"getGameUserDefalutStringValue");
        return PrefsStore.getInstance(context).getString(key, defaultValue);
    }

    /**
     * 获取游戏用户偏好int布尔值
     *
     * @param context
     * @param key TagSound  TagMusic
     * @param defaultValue  0/1
     * @return
     */
    public static int getGameUserDefalutIntValue(Context context, String key, int defaultValue) {
        Logger.LogD(TAG,"getGameUserDefalutIntValue");
        return PrefsStore.getInstance(context).getInt(key, defaultValue);
    }

    /**
     * 从指定的SP文件中读取给定键的值，以JSON字符串返回
     *
     * @param spName SP文件名
     * @param keysJson 需要读取的键，JSON数组格式
     * @return
     */
    public static String getDataFromStore(String spName, String keysJson) {
        // Mode 0 is Context.MODE_PRIVATE. The result holds only requested keys that exist in the
        // file, so missing keys are absent rather than null.
        SharedPreferences sharedPreferences = UserAppHelper.getAppContext().getSharedPreferences(spName, 0);
        JSONObject result = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // keysJson must be a JSON array of strings; if parsing fails, the catch below ends
                // the scan and whatever was collected so far is returned. An empty preference file
                // skips parsing and returns "{}".
                JSONArray keys = new JSONArray(keysJson);
                int length = keys.length();
                for (int i = 0; i < length; i++) {
                    // Example: keysJson ["a","b"] over stored a=1 (int) and c="x" gives {"a":1}. A
                    // key listed twice is just put twice with the same value.
                    if (Objects.equals(key, keys.getString(i))) {
                        if (value instanceof String) {
                            result.put(key, (String) value);
                        } else if (value instanceof Integer) {
                            result.put(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            result.put(key, (Boolean) value);
                        } else if (value instanceof Float) {
                            // Floats are widened to double before they go into the JSON object.
                            result.put(key, ((Float) value).doubleValue());
                        } else if (value instanceof Long) {
                            result.put(key, (Long) value);
                        } else {
                            // Types not listed above, such as string sets, are logged and left out
                            // of the result.
                            Logger.LogD(TAG, "[getDataFromStore]不支持的类型，键：" + key + "，值：" + value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.LogD(TAG, "[getDataFromStore] JSONException: " + e.getMessage());
        }
        return result.toString();
    }

    /**
     * Returns 1 only when the channel contains one particular vendor substring and the ads
     * constant "supportHuTui" is true; an empty channel or any other case gives 0.
     */
    public static int getHuTuiEnableStatic() {
      Logger.LogD(TAG,"getHuTuiEnableStatic");
        String channel = UserApp.getAppChannelStatic();
        if(TextUtils.isEmpty(channel)) {
            return 0;
        }

        if(channel.contains("oppo")) {
            boolean supportHuTui = ConstantReader.getAdsContantValueBool("supportHuTui",false);
            if(supportHuTui) {
                return 1;
            }
        }
       return 0;
    }

    public static long getGoogleAssetTotalSize(String packname){
        // Sizes and paths come straight from AssetPackHelper for the named asset pack, with no
        // fallback here.
        long size = AssetPackHelper.getTotalSize(packname);
        UserApp.LogD(TAG,"getGoogleAssetTotalSize---moduleName:"+packname+"---totalSize:"+size);
        return size;
    }
    public static long getGoogleAssetDownloadSize(String packname){
        long size = AssetPackHelper.getDownloadSize(packname);
        UserApp.LogD(TAG,"getGoogleAssetDownloadSize---moduleName:"+packname+"---downLoadSize:"+size);
        return size;
    }
    //游戏调用获取资源路径接口
    public static String getGoogleAssetPath(String packname){
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+packname);
        String path = AssetPackHelper.getAssetPath(packname);
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+packname+"---path:"+path);
        return path;
    }

    public static int getGDPRStateCodeStatic() {
        Logger.LogD(TAG,"getGDPRStateCode");
        // The helper's context is cast to Activity, so this only works while that context is an
        // Activity; otherwise the cast throws ClassCastException.
        int result = GdprFacade.getGdprStateCode((Activity) UserAppHelper.getInstance().getContext());
        Logger.LogD(TAG,"getGDPRStateCode---result:"+result);
        return result;
    }

    public static String getGameSourcePath(){

      Logger.LogD(TAG,"getGameSourcePath");
        try {
            File outFile ;
            // When isAvailable() is true, the app-specific external "GAME" directory is used;
            // otherwise a "GAME" folder under internal files.
            if(isAvailable()){
                outFile = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
            }else{
                outFile = new File(UserApp.curApp().getFilesDir().getPath()+File.separator+"GAME");
            }
            if(!outFile.exists())
            {
                // mkdir creates only the last level, and its result is not checked, so the path is
                // returned even if creation failed.
                outFile.mkdir();
            }
            return outFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getExternalCacheDirPathStatic() {
        Logger.LogD(TAG,"getExternalCacheDirPathStatic");
        String path = "";
        Context context = UserAppHelper.getInstance().getContext().getApplicationContext();
        // The external cache is used only if storage is mounted or not removable and the cache
        // directory exists; otherwise the internal cache is used. Both branches end the path with
        // a separator.
        if (("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null)
            path = context.getExternalCacheDir().getAbsolutePath() + File.separatorChar;
        if (TextUtils.isEmpty(path))
            path = context.getCacheDir().getAbsolutePath() + File.separatorChar;
        return path;
    }

    public static int getDrawVideoButtonStatusStatic() {
        Logger.LogD(TAG,"getDrawVideoButtonStatusStatic ");
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    public static int getDurationTimeStatic() {
      Logger.LogD(TAG,"getDurationTimeStatic");
        // "liveTime" is stored as a string; it is parsed with 0 as the fallback, and "0" is also
        // the default when the key is missing.
        return ConfigParser.parseInt(UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getContext(), "liveTime", "0"), 0);
    }

    public static int getDaysByFirstLaunch() {
        Logger.LogD(TAG,"getDaysByFirstLaunch");
        return OnlineConfig.getLauncherDays(UserAppHelper.getInstance().getContext());
    }

    public static int getDeviceLocalStatic() {
        Logger.LogD(TAG,"getDeviceLocalStatic");
        String channelLocal;
        int gameCode;
        // A getAppLocal() of 0 skips the channel locale and returns game code 100; any other value
        // maps the channel locale through LocaleStrings.
        if (getAppLocal() != 0) {
            channelLocal = UserApp.curApp().getChannelLocal();
            gameCode = LocaleStrings.getGameLocalCode(channelLocal);
        } else {
            channelLocal = "";
            gameCode = 100;
        }
        UserApp.LogD(TAG, "游戏调用，获取地区:" + channelLocal + ",返回游戏Code:" + gameCode);
        return gameCode;
    }

    /**
     * Returns 0 (show the text button) only when the channel locale contains "cn", getAppLocal()
     * is not 1, and online config "ShowBanhaoInGame" is "0". Example: locale "cn", getAppLocal()
     * 0, config "0" gives 0; config missing gives 1.
     */
    public static int getGameBanHaoType() {
        // 是否显示“版号信息”文字按钮
        int bothNews = 1;
        UserApp.LogD(TAG, "getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");
        if (!UserApp.curApp().getChannelLocal().contains("cn")) {
            bothNews = 1;
            UserApp.LogD(TAG, "getGameBanHaoType,非简体中文");
            return bothNews;
        }
        // 仅针对国内应用
        if (getAppLocal() == 1) {
            bothNews = 1;
            UserApp.LogD(TAG, "getGameBanHaoType,非国内应用");
            return bothNews;
        }

        // 在线参数存在且为0时才显示
        String showBBHEnable = OnlineConfigHelper.getConfig("ShowBanhaoInGame");
        UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame：" + showBBHEnable);
        if (!TextUtils.isEmpty(showBBHEnable) && "0".equals(showBBHEnable)) {
            bothNews = 0;
            UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame==0,显示");
        }

        return bothNews;
    }

    public static int getKeyboardHeightStatic(){
        Logger.LogD(TAG,"getKeyboardHeightStatic");
        return UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
    }

    public static boolean getDelayInitThirtySDK() {
        Logger.LogD(TAG,"getDelayInitThirtySDK");
        // Returns the static flag, which is set to false where it is declared.
        return delayelayInitThirtySDK;
    }

    @JavascriptInterface
    public static String getIMSI() {
        Logger.LogD(TAG,"getIMSI");
        return UserApp.getIMSI();
    }

    @JavascriptInterface
    public static String getIMEI() {
        Logger.LogD(TAG,"getIMEI");
        return UserApp.getIMEI();
    }

    @JavascriptInterface
    public static String getLocalMacAddress() {
        Logger.LogD(TAG,"getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getInstallVersion() {
      Logger.LogD(TAG,"getInstallVersion");
        // The stored install version wins; if none was stored, the current version name is
        // returned.
        String ver = UserApp.getSharePrefParamValue(UserApp.curApp(), SP_KEY_INSTALL_VERSION_NAME,"");
        if(TextUtils.isEmpty(ver)) {
            return getVersionName();
        }
        return ver;
    }

    @JavascriptInterface
    public static int getLocaleCountryCode() {
        Logger.LogD(TAG,"getLocaleCountryCode");
        return  LocaleUtils.getInstance().getCountryCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getLocaleOnlyLanguage() {
        Logger.LogD(TAG,"getLocaleOnlyLanguage");
        return  LocaleUtils.getInstance().getOnlyLanguage(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getLocaleLanguageString() {
        Logger.LogD(TAG,"getLocaleLanguageString");
        return  LocaleUtils.getInstance().getLanguageString(UserApp.curApp());
    }

    @JavascriptInterface
    public static int getLocaleLanguageCode() {
        Logger.LogD(TAG,"getLocaleLanguageCode");
        return  LocaleUtils.getInstance().getLanguageCode(UserApp.curApp());
    }

    public static String getLocalIpAddress() {
        Logger.LogD(TAG,"getLocalIpAddress");
        return DisplayUtil.getDeviceInfo();
    }

  /**
   * Builds a JSON object whose keys keep insertion order through LinkedHashMap. Point sizes are
   * pixel sizes divided by density, e.g. 1080 px at density 2.75 gives about 392.7. Notch and
   * bottom safe area are always 0, "model" is one of two fixed labels chosen by isTabletDevice,
   * and "version" is SDK_INT as a string.
   */
  public static String getDeviceInfo() {
    Logger.LogD(TAG,"getDeviceInfo");
    Map<String, Object> dataMap = new LinkedHashMap<>();
    dataMap.put("notchHeight", 0);
    float density = UserApp.curApp().getResources().getDisplayMetrics().density;
    dataMap.put("screenScale", density);
    dataMap.put("pixelHeight", DisplayUtil.getScreenHeight(UserApp.curApp()));
    dataMap.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
    dataMap.put("screenWidth", DisplayUtil.getScreenWidth(UserApp.curApp()) / density);
    dataMap.put("screenHeight", DisplayUtil.getScreenHeight(UserApp.curApp()) / density);
    dataMap.put("pixelWidth", DisplayUtil.getScreenWidth(UserApp.curApp()));
    dataMap.put("version", Build.VERSION.SDK_INT + "");
    dataMap.put("bottomSafeAreaHeight", 0);
    Gson gson = new Gson();
    return gson.toJson(dataMap);
  }

    public static String getConnectionDevicesStatic() {
        Logger.LogD(TAG,"getConnectionDevicesStatic");
        return DeviceConnectionHelper.getConnectedDevices();
    }

    public static void getFixOrdersByPlatStatic() {
        Logger.LogD(TAG,"getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    public static void getFailedOrdersByPlatStatic() {
        Logger.LogD(TAG,"getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    public static void getExternalPurchaseResultStatic() {
      Logger.LogD(TAG,"getExternalPurchaseResultStatic");
        // Only the success callback is overridden; each success is forwarded to UserGameHelper
        // with its order id and JSON.
        PayManagerTemplate.getExternalPurchaseResultStatic(new ExternalPurchaseCallback() {

            @Override
            public void onExternalPurchaseSuccessCallBack(String orderId, String json) {
                Logger.LogD(TAG,"onExternalPurchaseSuccessCallBack orderId = " + orderId + " json = " + json);
                UserGameHelper.onExternalPurchaseSuccessCallBack(orderId, json);
            }
        });
    }

    public static int getLikeType() {
        Logger.LogD(TAG,"getLikeType");
        // Reads the ads constant "GooglePlayLikeType", which is 0 when it is not set.
        return ConstantReader.getAdsContantValueInt("GooglePlayLikeType",0);
    }

    public static int getLastGoBackDuStatic(){
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        return UserApp.curApp().getLastGoBackDu();
    }


    public static int getGameSoundSwitch()
    {
        // Reads the "TagSound" int preference, which is 1 when it has never been stored.
        int sound = getGameUserDefalutIntValue(UserApp.curApp(),"TagSound",1);
        UserApp.LogD(TAG,"平台获取游戏音效开关:"+sound);
        return sound;
    }


    public static int getGameMusicSwitch()
    {
        // Reads the "TagMusic" int preference, which is 1 when it has never been stored.
        int music = getGameUserDefalutIntValue(UserApp.curApp(),"TagMusic",1);
        UserApp.LogD(TAG,"平台获取游戏背景音乐开关:"+music);
        return music;
    }

    public static int getGameHomePageEngineStatic() {
      Logger.LogD(TAG,"getGameHomePageEngineStatic");
      // Returns 0 only for the C game app type; the U3D type and every other type return 1.
      if (AppType.C_GAME_APP.equals(UserApp.getAppType())){
            //c++
            return 0;
      }else if(AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
            //unity
            return 1;
      }
      return 1;
    }
}
