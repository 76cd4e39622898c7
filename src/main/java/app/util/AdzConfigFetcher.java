/*
 * Fetches the ad configuration from a remote server through a Volley queue and applies it. start
 * schedules ConfigPollTask at the configured rate with no initial delay, and each run calls
 * requestConfig. requestConfig merges per-request values with the device params gathered once in
 * the constructor, encrypts them into a URL with buildSignedUrl and sends it. handleConfigResponse
 * decrypts and parses the reply on a worker pool, may store the country, and, when the code ends
 * in "0", saves the config and notifies the listener on the UI thread. restartScheduler changes
 * the poll rate, and release stops the queue and the scheduler.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.common.common.ConstantReader;
import com.common.common.HostConstants;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsTestUtils;
import com.jh.utils.AdsValueUtils;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.EncryptSouHelper;
import com.jh.utils.UserAgeUtil;

import gson.config.bean.local.AdzConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdzConfigFetcher {
    /**
     * Sent as versionEcpm in every request, read fresh each time by buildRequestParams.
     */
    public static String ADZ_VERSION = "1.0";
    /**
     * Sent as apiVer, but it is copied into params only once, in the constructor, so later changes
     * are not sent.
     */
    public static String API_VERSION = "5.2";
    private ConfigChangeListener listener;
    /**
     * The cfgVer value placed in the URL; it stays "0" until DAUAdzManager reports a non-empty
     * cfgVer, and after that it keeps the last non-empty value.
     */
    private String configVersion = "0";
    private Gson gson = null;
    /**
     * Created with the object so that start has a scheduler to use; restartScheduler replaces it
     * and release nulls it, so start must run before release.
     */
    ScheduledExecutorService scheduler = ThreadPools.newScheduledExecutor("ad-gpBid-netCfg");
    /**
     * Device entries set in the constructor plus the current country; buildRequestParams puts them
     * in last, so they win over any per-request key with the same name.
     */
    HashMap<String, Object> params = new HashMap();
    /**
     * The poll period in seconds that is now scheduled; restartScheduler compares the configured
     * rate against it to skip needless restarts.
     */
    private int rateSpaceTime = 0; // in seconds
    private RequestQueue requestQueue;
    private Context context;

    public interface ConfigChangeListener {
        void onConfigChange(AdzConfig config);
    }

    /**
     * The context is assigned before putDeviceInfo runs, because putCountry, which putDeviceInfo
     * calls at the end, reads this.context.
     */
    public AdzConfigFetcher(Context context, RequestQueue requestQueue) {
        this.gson = new Gson();
        this.context = context;
        this.requestQueue = requestQueue;
        putDeviceInfo(context);
    }

    /**
     * Gives 1 only when getDaysSinceFirstLaunch returns exactly 1, otherwise 0.
     */
    private int isNewUser() {
        return AppLaunchDay.getInstance().getDaysSinceFirstLaunch(context) == 1 ? 1 : 0;
    }

    /**
     * Built anew for each request so that ecpm values, network type, ump result, age answer and
     * encrypted values are current. Age "1" maps to agePopResult 0, "2" maps to 1, and any other
     * value leaves the key out. enm and enc are added only when non-empty.
     */
    private HashMap<String, Object> buildRequestParams() {
        HashMap<String, Object> map = new HashMap();
        map.put("appId", DAUAdzManager.getInstance().appId);
        map.put("adzTag", getAdzTagJson());
        map.put("netType", AppUtil.getConnectionType());
        map.put("interEcpm", AdsValueUtils.getInstance().getSpEcpmValue(1));
        map.put("videoEcpm", AdsValueUtils.getInstance().getSpEcpmValue(4));
        map.put("versionEcpm", ADZ_VERSION);
        // When no application is available, memory is sent as 0.
        map.put("memory", UserAppHelper.getApplication() != null ? AppUtil.getDevMemory() : 0L);
        map.put("ump", AppUtil.getUmpResult());
        String ageValue = UserAgeUtil.getAgeValue();
        if (TextUtils.equals(ageValue, "1")) {
            map.put("agePopResult", 0);
        } else if (TextUtils.equals(ageValue, "2")) {
            map.put("agePopResult", 1);
        }
        String mSou = EncryptSouHelper.getInstance().getmSou();
        if (!TextUtils.isEmpty(mSou)) {
            map.put("enm", mSou);
        }
        String mPl = EncryptSouHelper.getInstance().getmPl();
        if (!TextUtils.isEmpty(mPl)) {
            map.put("enc", mPl);
        }
        map.putAll(this.params);
        return map;
    }

    public void setConfigListener(ConfigChangeListener configChangeListener) {
        this.listener = configChangeListener;
    }

    /**
     * Resets the ecpm update counters before building the request. A success completes the
     * "DAUNetConfig" launch task and then hands the body to handleConfigResponse. An error
     * triggers one fallback request, and only when the network is available.
     */
    public void requestConfig() {
        AdsValueUtils.getInstance().resetEcpmUpdateTimesAndReportNewEvent();
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                UserAppHelper.getInstance().completeLaunchTask("DAUNetConfig", false);
                AdzConfigFetcher.this.handleConfigResponse(str);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (NetworkStateChecker.getInstance().isNetworkAvailable(AdzConfigFetcher.this.context)) {
                    AdzConfigFetcher.this.fetchConfigFallback();
                }
            }
        };

        String buildSignedUrl = buildSignedUrl(getConfigUrl() + "getAdzCfg.do", buildRequestParams());
        DAULogger.LogDByDebug("adzxxx 1 : " + this.params.get("country"));
        Request<String> stringRequest = new StringRequest(buildSignedUrl, responseListener, errorListener) {
            public String getBizName() {
                return HostConstants.ADSCFG.getBizName();
            }

            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        // 2000 ms first timeout, up to 20 retries, with the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2000, 20, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // After release the queue is null, so the request is silently dropped.
        if (this.requestQueue != null) {
            this.requestQueue.add(stringRequest);
        }
    }

    /**
     * Decryption and parsing run on a bounded pool, off the caller's thread. A parse exception is
     * swallowed and leaves adzConfig null, so nothing is applied. A config also needs non-empty
     * code, appId and cfgVer. A code ending in "0" or "1" with a country stores that country and
     * the checkMedia switch. For example, code "1001" stores the country only, while "200" also
     * applies the config.
     */
    private void handleConfigResponse(final String str) {
        ThreadPools.executeBounded(new NamedRunnable("ads-config-suc") {
            @Override
            protected void execute() {
                AdzConfig adzConfig = null;
                String decryptConfig = AdzConfigManager.getInstance().decryptConfig(str);
                try {
                    adzConfig = AdzConfigFetcher.this.gson.fromJson(decryptConfig, AdzConfig.class);
                } catch (Exception e) {
                }
                if (adzConfig != null && !TextUtils.isEmpty(adzConfig.getCode()) && !TextUtils.isEmpty(adzConfig.getAppId()) && !TextUtils.isEmpty(adzConfig.getCfgVer())) {
                    if ((adzConfig.getCode().endsWith("0") || adzConfig.getCode().endsWith("1")) && !TextUtils.isEmpty(adzConfig.getCountry())) {
                        DAULogger.LogDForConfig(" adzxxx 2: " + adzConfig.getCountry());
                        SharedPreferencesUtil.getInstance().setString("key_country", adzConfig.getCountry());
                        // Copies the stored country into params at once, so the next request
                        // already carries it.
                        AdzConfigFetcher.this.putCountry();
                        EncryptSouHelper.getInstance().setRequestSwitch(adzConfig.getCheckMedia() == 1);
                    }
                    // Because of the short-circuit, replaceConfigFile runs only when updateAppId
                    // reports an unchanged app id, and the listener fires only if the file was
                    // replaced.
                    if (adzConfig.getCode().endsWith("0")) {
                        // A changed app id triggers a fresh request instead of applying this config
                        if (!AdzConfigFetcher.this.updateAppId(adzConfig.getAppId()) && AdzConfigManager.getInstance().replaceConfigFile(UserAppHelper.getApplication(), str)) {
                            // adzConfig is assigned inside a try, so it is not effectively final;
                            // this final copy lets the Runnable capture it.
                            final AdzConfig adzConfig2 = adzConfig;
                            AdsThreadUtils.runOnUIThread(new Runnable() {
                                public void run() {
                                    // The listener is read when the Runnable runs on the UI
                                    // thread; if none is set by then, the config is not delivered.
                                    if (AdzConfigFetcher.this.listener != null) {
                                        AdzConfigFetcher.this.listener.onConfigChange(adzConfig2);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns false when the id matches. Otherwise it stores the new id and requests again, and
     * that request carries the new appId because buildRequestParams reads it from DAUAdzManager.
     */
    private boolean updateAppId(String str) {
        if (TextUtils.equals(DAUAdzManager.getInstance().appId, str)) {
            return false;
        }
        DAUAdzManager.getInstance().appId = str;
        AdsValueUtils.getInstance().setUpdateTimeCount(false);
        requestConfig();
        return true;
    }

    /**
     * These values are captured once per instance. installTime is converted from milliseconds to
     * seconds by integer division, so 5500 ms is sent as 5. The brand is lower-cased, or sent as
     * "unknown" when Build.BRAND is null. gaid is sent as "" when empty.
     */
    private void putDeviceInfo(Context context) {
        this.params.put("pkg", DisplayUtil.readPackageName(context));
        this.params.put("appVer", SystemInfo.getInstance().getAppVersion(context));
        this.params.put("chnl", ChannelUtil.getInstance().getChannel());
        this.params.put("devType", 1);
        this.params.put("osVer", Build.VERSION.RELEASE);
        this.params.put("sdkVer", 2.73);
        this.params.put("deviceModel", Build.MODEL);
        this.params.put("apiVer", API_VERSION);
        this.params.put("deviceId", DevicesUtils.zxer(false));
        this.params.put("installTime", OpenTimeTracker.getInstance().getFirstInstallTime(context) / 1000L);
        if (Build.BRAND != null) {
            this.params.put("brand", Build.BRAND.toLowerCase());
        } else {
            this.params.put("brand", "unknown");
        }
        this.params.put("timeZone", DevicesUtils.eZK(context));
        this.params.put("newUser", Integer.valueOf(isNewUser()));
        this.params.put("gaid", !TextUtils.isEmpty(IdHolder.getInstance().getValue()) ? IdHolder.getInstance().getValue() : "");
        putCountry();
    }

    /**
     * With no stored country, "US" is used only when context is non-null, getAdNoCN is true and
     * logging is shown; otherwise "" is used. A stored "CN" in any case becomes "US" when context
     * is non-null and getAdNoCN is true; any other stored value is sent as it is.
     */
    private void putCountry() {
        String string = SharedPreferencesUtil.getInstance().getString("key_country", null);
        if (TextUtils.isEmpty(string)) {
            if (this.context == null || !AdsTestUtils.getInstance().getAdNoCN(this.context) || !Logger.isShowLog()) {
                this.params.put("country", "");
                return;
            } else {
                this.params.put("country", "US");
                return;
            }
        } else if (this.context != null && AdsTestUtils.getInstance().getAdNoCN(this.context) && string.equalsIgnoreCase("CN")) {
            this.params.put("country", "US");
        } else {
            this.params.put("country", string);
        }
    }

    /**
     * Serializes the manager's adzTag with Gson, giving "" when it is null or when serialization
     * throws.
     */
    private String getAdzTagJson() {
        if (DAUAdzManager.getInstance().adzTag == null) {
            return "";
        }
        try {
            return this.gson.toJson(DAUAdzManager.getInstance().adzTag);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The server comes from the build constant ADS_CONFIG_SERVER, so a build or a test points it
     * at its own host.
     */
    private String getBaseUrl() {
        // The trailing "/AdsCfgServ/app/" lets callers append the endpoint name, such as
        // "getAdzCfg.do".
        return ConstantReader.getAdsContantValueString("ADS_CONFIG_SERVER", "https://adscfg.example:8600") + "/AdsCfgServ/app/";
    }

    /**
     * Re-sends the request through the same base URL. Unlike requestConfig, it does not complete
     * the launch task and does not reset ecpm counters. Its error listener is empty, so a second
     * failure waits for the next poll.
     */
    private void fetchConfigFallback() {
        Request<String> stringRequest = new StringRequest(buildSignedUrl(getBaseUrl() + "getAdzCfg.do", buildRequestParams()), new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                AdzConfigFetcher.this.handleConfigResponse(str);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            public String getBizName() {
                return HostConstants.ADSCFG.getBizName();
            }

            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2000, 20, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (this.requestQueue != null) {
            this.requestQueue.add(stringRequest);
        }
    }

    private String getConfigUrl() {
        return getBaseUrl();
    }

    /**
     * Null becomes "". Since UTF-8 is always supported, the catch branch would return the raw
     * string.
     */
    private String urlEncode(String str) {
        try {
            return str == null ? "" : URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    // Appends cfgVer and the encrypted, url-encoded parameter string; returns null for no parameters
    public String buildSignedUrl(String str, HashMap<String, Object> map) {
        // configVersion is refreshed before the URL is built, so it tracks the manager's current
        // cfgVer.
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().cfgVer)) {
            this.configVersion = DAUAdzManager.getInstance().cfgVer;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        StringBuilder sb2 = new StringBuilder();
        // An empty or null map yields null, not a bare URL.
        if (map == null || map.isEmpty()) {
            return null;
        }
        sb.append("?");
        sb.append("cfgVer");
        sb.append("=");
        sb.append(this.configVersion);
        sb.append("&");
        sb.append("ENCODE_DATA");
        sb.append("=");
        // Pairs follow HashMap iteration order, which is unspecified. Strings are URL-encoded and
        // other values use their string form, so {a="x y", b=2} becomes "a=x+y&b=2" or
        // "b=2&a=x+y".
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (entry.getValue() instanceof String) {
                sb2.append(entry.getKey());
                sb2.append('=');
                sb2.append(urlEncode((String) entry.getValue()));
            } else {
                sb2.append(entry.getKey());
                sb2.append('=');
                sb2.append(entry.getValue());
            }
            if (it.hasNext()) {
                sb2.append('&');
            } else {
                // The whole joined pair string is encrypted in one piece and appended directly
                // after "ENCODE_DATA=".
                return sb.toString() + CryptoUtil.encrypt(sb2.toString());
            }
        }
        return null;
    }

    /**
     * Does nothing when the configured rate is unchanged. Otherwise shutdownNow cancels the
     * pending poll and a new scheduler starts with an initial delay equal to the rate, so, unlike
     * start, no request is sent at once. A rate of 0 or less makes scheduleAtFixedRate throw
     * IllegalArgumentException.
     */
    public void restartScheduler() {
        int configRateSpaceTime = DAUAdzManager.getInstance().getConfigRateSpaceTime();
        if (configRateSpaceTime == this.rateSpaceTime) {
            return;
        }
        this.rateSpaceTime = configRateSpaceTime;
        if (this.scheduler != null) {
            this.scheduler.shutdownNow();
            this.scheduler = null;
        }
        this.scheduler = ThreadPools.newScheduledExecutor("ad-gpBid-netCfg");
        this.scheduler.scheduleAtFixedRate(new ConfigPollTask(), (long) this.rateSpaceTime, (long) this.rateSpaceTime, TimeUnit.SECONDS);
    }

    /**
     * Once this runs, queued requests are dropped, polling stops, and putCountry sees a null
     * context.
     */
    public void release() {
        if (this.requestQueue != null) {
            this.requestQueue.stop();
            this.requestQueue = null;
        }
        if (this.scheduler != null) {
            this.scheduler.shutdownNow();
            this.scheduler = null;
        }
        this.context = null;
    }

    class ConfigPollTask implements Runnable {
        ConfigPollTask() {
        }

        public void run() {
            AdzConfigFetcher.this.requestConfig();
        }
    }

    /**
     * The launch task is registered before the first poll, which runs at once, so that the success
     * handler in requestConfig can complete it. EncryptSouHelper's media-success callback adds an
     * extra request outside the schedule. The same rule applies here: a rate of 0 or less throws.
     */
    public void start() {
        ConfigPollTask configPollTask = new ConfigPollTask();
        EncryptSouHelper.getInstance().init(new EncryptSouHelper.EncryptSouListener() {
            @Override
            public void onMediaSuccess() {
                AdsValueUtils.getInstance().setUpdateTimeCount(false);
                AdzConfigFetcher.this.requestConfig();
            }
        });
        UserAppHelper.getInstance().registerLaunchTask("DAUNetConfig", false);
        AdsValueUtils.getInstance().setUpdateTimeCount(false);
        this.rateSpaceTime = DAUAdzManager.getInstance().getConfigRateSpaceTime();
        this.scheduler.scheduleAtFixedRate(configPollTask, 0, (long) this.rateSpaceTime, TimeUnit.SECONDS);
    }
}
