package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jh.biddingkit.utils.AdsThreadUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TrackHelper {
    /**
     * Static but reset by every constructor call, so "rqtime" in getURL is the time the latest
     * TrackHelper was created. The tracking params use the current time instead.
     */
    private static long initTime;

    /**
     * Every construction overwrites the shared initTime.
     */
    public TrackHelper(){
        initTime = System.currentTimeMillis();
    }

    private Map<String, String> getRequestParams(Context context, int id, String event, String pid, String lid, String cfgVer) {

        Map<String, String> params = new HashMap<String,String>();
        // Float.toString(6f) yields "6.0".
        params.put("apiVer", Float.toString(6f));
        params.put("AdapterID", Integer.toString(id));
        params.put("pid", pid);
        params.put("lid", lid);
        params.put("rqtype", event);
        params.put("rqtime", String.valueOf(initTime));
        // Read when the map is built; nothing here increments it.
        params.put("rqcount", String.valueOf(RequestCounter.count));
        params.put("pk", getAppKey(context));                                // 包名
        params.put("pn", getPackageName(context));                           // App 名称
        params.put("pv", Integer.toString(getVersionCode(context)));         // 版本
        params.put("debug", Boolean.toString(isDebug()));

        params.put("devtype", Integer.toString(getDeviceType(context)));
        params.put("brd", getBrand());                                       // 手机品牌
        params.put("mode", getModel());                                      // 手机型号

        if(id != 21) {
            // AdapterID 为 21 时不上报设备标识
            params.put("androidId",getAndroidId(context));
            params.put("imei",getImei(context));
            params.put("sim",getSimOperator(context));
            params.put("imsi",getImsi(context));
            params.put("uuid",getUuid(context));
            params.put("oaid", getOaid(context));
        }

        params.put("os", Integer.toString(getOsType()));                     // 手机OS
        params.put("osv", getOsVersion(context));                            // 手机OS版本

        params.put("net", getNetworkType(context));
        params.put("ope", Integer.toString(getOperatorType(context)));       // 运营商
        params.put("mac", getMac(context));                                  // 手机MAC地址
        params.put("ssid", getSsid(context));
        params.put("iccid", getIccid(context));
        params.put("bssid", getBssid(context));
        params.put("rssi", Integer.toString(getSignalStrength(context)));
        params.put("den", Float.toString(getDensity(context)));              // 手机屏幕密度
        params.put("sw",Integer.toString(getScreenWidth(context)));        // 手机屏幕宽
        params.put("sh",Integer.toString(getScreenHeight(context)));       // 手机屏幕高
        params.put("ori", getOrientation(context));          // 手机方向

        params.put("ua", getUserAgent(context));
        // Location fields are constant: "lng" and "lat" are "0", and "lan" is empty.
        params.put("lng","0");
        params.put("lat","0");
        params.put("lan","");
        params.put("number", getPhoneNumber(context));
        // With AdapterID 21 the channel is fixed to "google" instead of the provider's channel.
        if (id == 21) {
            params.put("channel", "google");
        } else {
            params.put("channel", getChannel(context));
        }
        params.put("google_ads_id",getGoogleAdsId(context));
        params.put("cfgVer",cfgVer);

        return params;
    }

    public String getURL(Context context, String event, int id, String pid, String lid, String cfgVer) {
        // Parameters come from a HashMap, so their order in the query string is unspecified.
        Map<String, String> params = getRequestParams(context, id, event, pid, lid, cfgVer);

        String url = null;
        StringBuilder sb = new StringBuilder();
        String dataUrl = StringDecoder.decode("=8GZukGch9iclZnclNVawF0ckF0LuNmL55WYtJXZoR3bn9GdukGchNHZh9yL6MHc0RHa");
        String dataReportUrl = "https://api.adserver.example:8602";

        AppLogger.logDebug("getURL","request api oldUrl:"+dataUrl+" newUrl:"+dataReportUrl);
        // A nonempty dataReportUrl gets the API path appended; otherwise the decoded dataUrl is
        // used as-is.
        sb.append(!TextUtils.isEmpty(dataReportUrl) ? dataReportUrl+"/AdsApiServer/api.do" : dataUrl);
        StringBuilder sbParams = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            sb.append("?");
            // There is a single query parameter. Every pair is URL-encoded and joined, then the
            // whole string goes through CryptoUtil.encode and is appended after "ENCODE_DATA="
            // with no further encoding.
            sb.append("ENCODE_DATA").append("=");
            for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                sbParams.append(entry.getKey());
                sbParams.append('=');
                sbParams.append(urlEncode(entry.getValue()));
                if (it.hasNext()) {
                    sbParams.append('&');
                }else {
                    // url is assigned only on the last entry, so an empty map leaves it null.
                    url = sb.toString()+ CryptoUtil.encode(sbParams.toString());
                }
            }
        }
        AppLogger.logDebug("getURL", "getURL urls : "+url);
        return url;
    }

    /**
     * 构造数据跟踪参数
     */
    public static Map<String, Object> getTrackingParams(Context context, String rqType, Object trackType, int adapterId) {
        Map<String, Object> params = new HashMap<String,Object>();

        // ConfigValues converts adapterId, with "0" as the default.
        params.put("AdapterID", ConfigValues.getStringOrDefault(adapterId,"0"));
        params.put("rqtype", rqType);
        params.put("tcktype", trackType);
        params.put("pk", getAppKey(context));                                // 包名
        params.put("pn", getPackageName(context));                           // App 名称
        params.put("pv", getVersionCode(context));						   // 版本
        params.put("channel", getChannel(context));
        params.put("os", getOsType());

        // Unlike getURL, this uses the current time.
        params.put("rqtime", Long.toString( System.currentTimeMillis()));

        return params;
    }

    public static String getTrackingUrl(Context context, String rqType, Object trackType, int adapterId) {
        Map<String, Object> params = getTrackingParams(context, rqType, trackType, adapterId);

        String trackingUrl = StringDecoder.decode("==wbk5yajFmc09iclZnclNVawF0ckF0LuNmL55WYtJXZoR3bn9GdukGchNHZh9yL6MHc0RHa");
        StringBuilder sb = new StringBuilder(trackingUrl);
        String url = null;
        if (params != null && !params.isEmpty()) {
            sb.append("?");
            for (Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> entry = it.next();
                sb.append(entry.getKey());
                sb.append('=');
                // Values are appended through toString without URL encoding, unlike getURL.
                sb.append(entry.getValue());
                if (it.hasNext()) {
                    sb.append('&');
                } else {
                    // Assigned only on the last entry; getTrackingParams always fills the map, so
                    // it is set here.
                    url = sb.toString();
                }
            }
        }

        return url;
    }

    private static String urlEncode(String str) {
        String encodedStr = str;

        try {
            // Null becomes "". UTF-8 is a charset every Java runtime must support, so the catch
            // keeps the raw input only in theory.
            if (str == null) {
                return "";
            }
            encodedStr = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodedStr;

    }

    private String getGoogleAdsId(Context context) {
        return DeviceInfoProvider2.getInstance().getGoogleAdsId();
    }

    /**
     * These getters ignore their Context; values come from the DeviceInfoProvider2 singleton.
     */
    public static int getVersionCode(Context context) {
        return DeviceInfoProvider2.getInstance().getVersionCode();
    }

    /**
     * getAppKey returns the package name and getPackageName returns the app name; "pk" and "pn"
     * follow this pairing.
     */
    public static String getAppKey(Context context) {
        return DeviceInfoProvider2.getInstance().getPackageName();
    }

    public static String getPackageName(Context context) {
        return DeviceInfoProvider2.getInstance().getAppName();
    }

    public static String getChannel(Context context) {
        return DeviceInfoProvider2.getInstance().getChannel();
    }

   public static int getOsType() {
       // Always 1, so "os" is constant.
       return 1;
    }

   public String getOsVersion(Context context) {
       return Build.VERSION.RELEASE;
   }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getNetworkType(Context context) {
        return DeviceInfoProvider2.getInstance().getNetworkType();
    }

    public int getOperatorType(Context context) {
        return DeviceInfoProvider2.getInstance().getOperators();
    }

    public int getSignalStrength(Context context) {
        return DeviceInfoProvider2.getInstance().getRssi();
    }

    public String getMac(Context context) {
        return DeviceInfoProvider2.getInstance().getMac();
    }

    public String getSsid(Context context) {
        return DeviceInfoProvider2.getInstance().getSsid();
    }

    public String getIccid(Context context) {
        return DeviceInfoProvider2.getInstance().getIccid();
    }

    public String getBssid(Context context) {
        return DeviceInfoProvider2.getInstance().getBssid();
    }

    public float getDensity(Context context) {
        return DeviceInfoProvider2.getInstance().getDensity();
    }

   public static int getScreenWidth(Context context) {
       return DeviceInfoProvider2.getInstance().getScreenWidth(context);
    }

   public static int getScreenHeight(Context context) {
       return DeviceInfoProvider2.getInstance().getScreenHeight(context);
    }

    public String getOrientation(Context context) {
        return DeviceInfoProvider2.getInstance().getOrientation();
    }

    public String getUserAgent(Context context) {
        return DeviceInfoProvider2.getInstance().getExtraInfo();
    }

    public String getPhoneNumber(Context context) {
        return DeviceInfoProvider2.getInstance().getPhoneNumber();
    }

    public int getDeviceType(Context context) {
        return DeviceInfoProvider2.getInstance().getDeviceType();
    }

    public String getAndroidId(Context context) {
        return DeviceInfoProvider2.getInstance().getAndroidId();
    }

    public String getImei(Context context){
        return DeviceInfoProvider2.getInstance().getImei();
    }

    public String getSimOperator(Context context){
        return DeviceInfoProvider2.getInstance().getSimSerial();
    }

    public String getImsi(Context context){
        return DeviceInfoProvider2.getInstance().getImsi();
    }

    public String getUuid(Context context){
        return DeviceInfoProvider2.getInstance().getUuid();
    }

    public String getOaid(Context context){
        return DeviceInfoProvider2.getInstance().getOaid();
    }

    public boolean isDebug() {
        // Always true, so "debug" is always sent as "true".
        return true;
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        AppLogger.logDebug("API ", "当前手机密度为:" + density);
        // Half the usual dp × density, rounded half up. For example, 10 dp at density 3.0 gives
        // 10*3/2 + 0.5 = 15.5, which becomes 15.
        return (int) ((dp * density)/2 + 0.5f);
    }

    /**
     * 在线程池中初始化设备信息
     */
    public void prefetchConfig(Context context) {
        // Returns before initialization finishes. Getters called earlier read whatever
        // DeviceInfoProvider2 holds at that moment.
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DeviceInfoProvider2.getInstance().init(context);
            }
        });
    }

}
