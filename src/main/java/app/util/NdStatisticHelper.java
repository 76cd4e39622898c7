/*
 * Bridges the app to two statistics pipelines: event tracking through StatisticsAgent and
 * user-property reporting through UserInfoAgent. initStatistics, reached directly, through
 * preInit, or lazily from the track methods, wires interval, batch-size, super-property and
 * network callbacks into StatisticsAgent. initSdk then builds globalProps and starts the user-info
 * uploader, which must happen before flushUserInfo or updateUserProps can send anything. Both
 * RemoteService callbacks block on a Volley request and turn server codes into either a success
 * string or ServiceUnavailableException. Static fields hold lazily read online-config values, the
 * host-failover counters for the event and ads channels, and pending user properties shared under
 * the class lock.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.EncryptTool;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.HostConstants;
import com.common.common.utils.ArrayMap;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ZoneOffsetUtils;
import com.common.newstatistic.DeviceInfoCollector;
import com.common.newstatistic.NDConfig;
import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so one copy of the counters, cached config and pending properties serves
 * the whole process.
 */
public class NdStatisticHelper {


    // 初始化标识
    private static volatile boolean initialized = false;

    /**
     * Null means the isUserRegisterEvent constant has not been read yet; isRegisterApi fills it
     * once and every later call reuses the cached value.
     */
    private static Boolean isUserRegisterEvent = null;


    /**
     * Failure threshold for the primary domain; -1 marks "not yet read from online config" and is
     * replaced on first use by getHostRetryCountHz.
     */
    private static int hostRetryCountHz = -1;
    /**
     * Failure threshold used while the backup domain is active; -1 means unread until
     * getHostRetryCountXjp loads it, with 0 as the fallback.
     */
    private static int hostRetryCountXjp = -1;
    /**
     * Consecutive failures counted for the "event" channel since the last domain flip or success;
     * reset to 0 on either.
     */
    private static int eventRetryCount = 0;
    private static int adsRetryCount = 0;
    /**
     * When true, requests for that channel go to the backup domain; flipped by
     * switchDomainIfNeeded and cleared by resetRetryCount on success.
     */
    private static boolean useBackupEventDomain = false;
    private static boolean useBackupAdsDomain = false;
    /**
     * 记录在线配置内消息最大条数
     */
    private static int cachedMaxPackageSize = -1;

    /**
     * Upload interval in milliseconds; -1 means unread, and the interval provider loads it from
     * online config on the first query.
     */
    private static int sendInterval = -1;

    /**
     * Raw online-config value for host switching; null until isHostSwitchOn reads it, and only "1"
     * turns failover on.
     */
    private static String hostSwitchValue = null;

    /**
     * Cached on first successful lookup; if the online config yields null, getAdId queries it
     * again on the next call.
     */
    private static String adId;

    /**
     * Set only at the end of startUploadService; flushUserInfo refuses to send anything while it
     * is false.
     */
    private static boolean uploadStarted = false;
    /**
     * Reason code attached to the next user-info upload: 1 when no version was saved, 5 when the
     * saved version differs, otherwise whatever updateUserProps last set; the provider resets it
     * to 0 once it has been written.
     */
    private static int triggerType;

    //初始化时获取的属性
    private static JSONObject globalProps;
    //用户信息上报时实时获取的属性
    private static JSONObject dynamicProps;

    //先缓存用户设置的属性再统一上报
    private static JSONObject userProps = new JSONObject();

    /**
     * Last snapshot of cached user info taken by refreshTempProps; the same data is also persisted
     * under NDS_USE_TEMP_PROPS.
     */
    private static JSONObject tempProps;

    private static String getAdId() {
        // Lazy lookup; a null result is not cached, so the config is consulted again on the next
        // call.
        if(adId == null){
            adId = OnlineConfigParams.getAdzConfigAppId();
        }
        return adId;
    }

    private static String getSavedVersion(Context context){
        // The saved app version lives under a fixed tag and key; a null result means no version
        // has been stored yet, which needsVersionUpdate treats as a first report.
        return SharedPreferencesUtil.getInstance().
                getStringWithTag("NSStatistics_StatisticHelper", "Request_Version_Key", null);
    }

    private static void saveVersion(Context context, String version){
        SharedPreferencesUtil.getInstance().
                setStringWithTag("NSStatistics_StatisticHelper", "Request_Version_Key", version);
    }

    /**
     * Only sets up event tracking; user-info upload and global properties wait for initSdk.
     */
    public static void preInit(Context context){
        logDebug("预初始化SDK");
        initStatistics(context);
    }

    public static void initSdk(Context context){
        logDebug("正式初始化SDK");
        // globalProps must exist before events are sent, because the super-properties provider
        // copies it into every event.
        globalProps = buildGlobalProps(context);
        logDebug("全局属性加载完成 " + globalProps.toString());
        com.common.newstatistic.StatisticsAgent.getInstance().configure(context);
        startUploadService(context);
    }

    /**
     * Decides whether the uploader should auto-report and records why in triggerType; it does not
     * save the version, which happens only when checkVersion runs from onTrigger. Example: saved
     * "1.2" and current "1.3" gives triggerType 5 and true.
     */
    private static boolean needsVersionUpdate(Context context){
        String cachedVer = getSavedVersion(context);
        String currentVer = UserAppHelper.getFormattedVersion(context);
        if(cachedVer == null){
            triggerType = 1;
            return true;
        }else if(!cachedVer.equals(currentVer)){
            triggerType = 5;
            return true;
        }else{
            return false;
        }
    }

    /**
     * Registers four callbacks with UserInfoAgent: a header JSON, the full device/user JSON, a
     * trigger listener tied to the saved app version, and the network sender for user reports.
     */
    static void startUploadService(final Context context) {
        com.common.newstatistic.UserInfoAgent.getInstance().setAutoUpload(true);
        com.common.newstatistic.UserInfoAgent.getInstance().init(context, new com.common.newstatistic.UserInfoAgent.UserInfoProvider() {
            @Override
            public JSONObject getJson() {
                // Builds the identifying header for a user-info report and consumes the pending
                // triggerType, so a given trigger value is attached to only one report.
                JSONObject myUserInfoJson = new JSONObject();

                try {
                    myUserInfoJson.put("_dev_id", DevicesUtils.getDeviceId(false));
                    // SDK-type apps report a per-app key; all other app types put the SDK version
                    // under the same key name.
                    if(AppType.SDK.name.equals(UserAppHelper.getAppTypeName())){
                        myUserInfoJson.put(NdsKeys.USER_INFO_APP_KEY, UnionIdUtils.getUmengAppKey(UserAppHelper.getApplication()));
                    }else{
                        myUserInfoJson.put(NdsKeys.USER_INFO_APP_KEY, UserAppHelper.getSdkVersion());
                    }
                    myUserInfoJson.put("apiver", "3.6");
                    myUserInfoJson.put("_trigger_type", triggerType);
                    // Cleared right after use so the next report does not carry a stale trigger
                    // reason.
                    resetTriggerType();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return myUserInfoJson;
            }
        }, new com.common.newstatistic.UserInfoAgent.JsonSupplier() {
            @Override
            public JSONObject getJson() {
                // Each call builds a fresh object and also stores it in dynamicProps, replacing
                // the previous snapshot.
                JSONObject job = new JSONObject();
                dynamicProps = job;
                String player_device_name = UserAppHelper.getMacAddress(context);
                // emptyToNull matters because org.json removes a key when put with a null value,
                // so empty identifiers are left out of the report instead of sent as "".
                player_device_name = emptyToNull(player_device_name);
                String imei = emptyToNull(DevicesUtils.getImei());
                String imsi = emptyToNull(DevicesUtils.getImsi());
                String afid = emptyToNull(UnionIdUtils.getAppsFlyerId(context));
                String gaid = emptyToNull(IdHolder.getInstance().getValue());
                String channelFlag = emptyToNull(
                        ChannelUtil.getInstance().getFlag());
                String channel2Flag = emptyToNull(
                        ChannelUtil.getInstance().getAppChannel2());
                // Unlike the other channel values, the country is not passed through emptyToNull,
                // so an empty string is sent as "".
                String channelCountry = ChannelUtil.getInstance()
                        .getCountry();
                String channelAzb = emptyToNull(
                        ChannelUtil.getInstance().getLocalCode());
                String channelAb = emptyToNull(
                        ChannelUtil.getInstance().getAbId());
                String oaid = emptyToNull(DevicesUtils.getOaid());
                String CpuAbi = emptyToNull(DevicesUtils.getCpuAbi());
                DateFormat df = DateFormats.getInstallTimeFormat();
                long installTime = UserAppHelper.getInstallTime();
                String installTimeStr = df.format(new Date(installTime));

                String OpenGLESType = GlInfo.getOpenGlEsType(context);
                int isRooted = 0;
                if (DevicesUtils.isRooted()) {
                    isRooted = 1;
                }
                String PackageMD5 = DevicesUtils.getApkPath(UserAppHelper.getApplication());
                PackageMD5 = DevicesUtils.md5(PackageMD5);
                Map<String, Object> deviceInfo = DeviceInfoCollector.getInstance(context).getDeviceInfo();
                try {
                    job.put("_pkg", UserAppHelper.getPackageName(context));
                    job.put("_app_version", UserAppHelper.getFormattedVersion(context));
                    job.put("_chnl", UserAppHelper.getChannel());
                    job.put("_manufacturer", deviceInfo.get("_mfr"));
                    job.put("_brand", deviceInfo.get("_brand"));
                    job.put("afid", afid);
                    job.put("lang", LocaleUtils.getInstance().getLanguage(context));
                    job.put("zone", DevicesUtils.getTimeZone(context));
                    job.put("_ad_id", adIdForReport());
                    job.put("_andr_id", DevicesUtils.getAndroidId());
                    job.put("_dev_model", deviceInfo.get("_dev_model"));
                    job.put("_imei", imei);
                    job.put("_imsi", imsi);
                    job.put("_inst_time", installTimeStr);
                    job.put("_inst_ver", OnlineConfigParams.getInstallVersion(context));
                    job.put("_mac", player_device_name);
                    job.put("_ori_chnl", UserAppHelper.getChannelName());
                    // 设备平台  Android的传1
                    job.put("_os_type", 1);
                    // 手机的统一传1
                    job.put("_dev_type", 1);
                    job.put("_os_version", deviceInfo.get("_os_ver"));

                    String region = UserAppHelper.getCountryCode(context);
                    job.put("_region", region);
                    job.put("_gaid", gaid);
                    job.put("_chnl_flag", channelFlag);
                    job.put("_chnl2_flag", channel2Flag);
                    job.put("_chnl_country", channelCountry);
                    job.put("_chnl_azb", channelAzb);
                    job.put("_chnl_ab", channelAb);
                    job.put("_chnl_group", ChannelUtil.getInstance().getGroup());
                    job.put("_oaid", oaid);
                    job.put("_cpu_abi", CpuAbi);
                    job.put("_cpu_num", DevicesUtils.getCpuCount());
                    // Converts to whole megabytes by dividing by 1,048,576 and truncating; for
                    // example 4,294,967,296 becomes 4096.
                    job.put("_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.getApplication()) / (1024 * 1024)));
                    job.put("opengl_es_type", OpenGLESType);
                    job.put("is_system_rooted", isRooted);
                    job.put("pkg_md5", PackageMD5);
                    job.put("_screen_width", deviceInfo.get("_scr_width"));
                    job.put("_screen_height", deviceInfo.get("_scr_height"));
                    if (AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
                        job.put("proxy", "1");
                    }
                    // The score fields are sent only while no device score is cached, which keeps
                    // this measurement out of later reports.
                    if (!DeviceScoreUtil.hasCachedScore(context)) {
                        job.put("DeviceLevel", DeviceScoreUtil.getDeviceScore(context));
                        job.put("cpu_max_freq", DeviceScoreUtil.getCpuMaxFreq());
                        job.put("hardware_model", DeviceScoreUtil.getHardware());
                    }
                    // 合并缓存的用户属性后清空缓存
                    synchronized (NdStatisticHelper.class){
                        // userProps may be null after a previous merge or a parse failure; the
                        // lock keeps updateUserProps from replacing it while it is copied and
                        // cleared here, so each pending set is merged into at most one report.
                        if(userProps != null && userProps.length() > 0) {
                            JsonDateConverter.copyWithFormattedDates(userProps, job);
                            clearUserProps();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return job;
            }
        }, new com.common.newstatistic.UserInfoAgent.UserInfoListener() {
            @Override
            public void onTrigger() {
                checkVersion(context);
            }

            @Override
            public boolean isAutoUpload() {
                // Returning true asks the agent to upload automatically; that happens only on
                // first run or after a version change.
                return needsVersionUpdate(context);
            }
        }, new RemoteService() {
            @Override
            public String request(String url, String param, boolean debug, SSLSocketFactory sslSocketFactory, String tag)
                    throws IOException, JSONException, ServiceUnavailableException {
				// Test-server routing comes from a build constant; when set, the test base URL
				// comes from another constant with "" as the fallback.
				boolean userTestServer = ConstantReader.
					getAdsContantValueBool("NDS_SEND_TO_TEST_SERVER", false);
                String baseUrl = userTestServer ? ConstantReader.
                        getAdsContantValueString("NDS_INFO_TEST_SERVER", "") : "https://nds.example:8607";
                String finalUrl = baseUrl + "/UserStatServ/reportV2";

                logUserInfo("Current request url is ==" + finalUrl + ",param is ==" + param);
                // The test-server flag is handed on as serviceEncryption, so sending to the test
                // server turns framework encryption off.
                Object response = sendRawRequest(context, finalUrl, param, userTestServer);
                if(response != null){
                    if (response instanceof String) {
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject((String)response);
                        } catch (JSONException e) {
                            logUserInfo("request successful， but response is not valid date format.");
                            throw new ServiceUnavailableException("Service unavailable");
                        }

                        // getString throws JSONException when "code" or "msg" is missing, so such
                        // a reply leaves through the declared exception rather than the failure
                        // path below.
                        String rtnCode = jo.getString("code");
                        String msg = jo.getString("msg");
                        // Four server codes count as success and are mapped to the fixed reply
                        // "{code:0}" the agent expects; any other code, an unparsable body, a
                        // non-string response or a null response ends in
                        // ServiceUnavailableException.
                        switch (rtnCode) {
                            case "0000":
                            case "3001":
                            case "3009":
                            case "9999":
                                // 统一返回成功
                                if("3001".equals(rtnCode) && !TextUtils.isEmpty(msg)){
                                    AppLogger.logError("COM-NDStatisticHelper", "【紧急】用户属性接口存在报错信息，请根据报错信息联系对应开发。！！！，报错信息 = " + msg);
                                }
                                logUserInfo("Request successful res code is==" + rtnCode);
                                return "{code:0}";
                            default:
                                logUserInfo("request successful， but code is not valid");
                                throw new ServiceUnavailableException("Service unavailable");
                        }

                    } else {
                        logUserInfo("Request successful but res fail");
                    }
                }else{
                    logUserInfo("Bad Request");
                }

                throw new ServiceUnavailableException("Service unavailable");
            }
        });

        uploadStarted = true;
    }

    /**
     * Synchronized with an early return, so concurrent or repeated calls configure StatisticsAgent
     * only once; initialized is set last, after every callback is registered.
     */
    public static synchronized void initStatistics(Context context) {
        if (initialized) {
            return;
        }
        // Debug logging follows the app's log switch and is set again on each initialization
        // attempt.
        if (UserAppHelper.isLogEnabled()) {
            AppLogger.setDebugEnabled(true);
        } else {
            AppLogger.setDebugEnabled(false);
        }
        // When the register API is off, data collection in the default config is disabled before
        // the agent starts.
        if(!isRegisterApi()){
            NDConfig config = NDConfig.getDefaultConfig(context);
            if(config != null){
                config.setDataEnabled(false);
            }
        }
        com.common.newstatistic.StatisticsAgent.getInstance().setIntervalProvider(new com.common.newstatistic.StatisticsAgent.IntervalProvider() {
            @Override
            public int getInterval() {
                // Online config is read only while the interval is still -1; for example, a
                // missing key yields 30000, which is stored and returned on every later call. If
                // the config itself yields -1, it is read again next time.
                if (getSendInterval() == -1) {
                    String interval = OnlineConfigParams.getOnlineConfigParams("ndstatistics_send_interval");
                    int realInterval = ConfigValues.getInt(interval, 30000);
                    if (realInterval != getSendInterval()) {
                        sendInterval = realInterval;
                        logMessage("当前最新的 NDS 请求间隔即将生效 = " + realInterval);
                    }
                }
                return getSendInterval();
            }
        });
        com.common.newstatistic.StatisticsAgent.getInstance().setElapsedSource(new com.common.newstatistic.StatisticsAgent.ElapsedTimeSource() {
            @Override
            public long getElapsed() {
                // The agent's elapsed-time source is the stored config timestamp rather than a
                // system clock.
                return UattStorage.getConfigTimestamp();
            }
        });
        com.common.newstatistic.StatisticsAgent.getInstance().setBulkSizeProvider(new com.common.newstatistic.StatisticsAgent.BulkSizeProvider() {
            @Override
            public int getBulkSize() {
                return getMaxPackageSize();
            }
        });
        boolean crashReportingEnabled = CrashGuard.isEnabled();

        //信息收集以及上报服务类
        com.common.newstatistic.StatisticsAgent.getInstance().init(context, crashReportingEnabled, new com.common.newstatistic.StatisticsAgent.SuperPropertiesProvider() {
            @Override
            public JSONObject getProperties() {
                // Both date strings use the Asia/Shanghai zone whatever the device zone is, so an
                // event at 16:30 UTC is stamped with the next day in _date.
                TimeZone tzForShanghai = TimeZone.getTimeZone("Asia/Shanghai");
                DateFormat dfNew = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                dfNew.setTimeZone(tzForShanghai);
                String nowDateStr = dfNew.format(new Date());

                DateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                long firstOpenTime = UserAppHelper.getInstallTime();
                df.setTimeZone(tzForShanghai);
                String firstOpenTimeStr = df.format(new Date(firstOpenTime));
                String oaid = DevicesUtils.getOaid();
                // Empty strings replace null here so the _oaid and _gaid keys are always present
                // in event properties.
                oaid = oaid != null ? oaid : "";
                String gaid = IdHolder.getInstance().getValue();
                gaid = gaid != null ? gaid : "";
                String afid = UnionIdUtils.getAppsFlyerId(context);

                JSONObject properties = new JSONObject();
                try {
                    // globalProps holds the device fields built by initSdk; the per-event values
                    // put afterwards override any key with the same name.
                    JsonDateConverter.copyWithFormattedDates(globalProps, properties);

                    properties.put("_date", nowDateStr);
                    properties.put("_oaid", oaid);
                    properties.put("_inst_ver", OnlineConfigParams.getInstallVersion(context));
                    properties.put("_fst_time", firstOpenTimeStr);
                    properties.put("_gaid", gaid);
                    String carrier = DevicesUtils.getCarrier();
                    // An empty or null carrier is reported as "UNKNOWN" so the field is never
                    // missing.
                    if (!TextUtils.isEmpty(carrier)) {
                        properties.put("_carrier", carrier);
                    }else{
                        properties.put("_carrier", "UNKNOWN");
                    }
                    properties.put("afid", afid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return properties;
            }
        }, new RemoteService() {    //网络请求类
            @Override
            public String request(String url, String param, boolean verifyServerCert, SSLSocketFactory sslSocketFactory, String bizName)
                    throws IOException, JSONException, ServiceUnavailableException {

                // Every event upload reads the test-server constant; the host-switch flag is
                // cached after its first read.
                boolean useTestServer = ConstantReader.getAdsContantValueBool("NDS_SEND_TO_TEST_SERVER", false);
                boolean isHostSwitcherFlagOn = isHostSwitchOn();
                if (Logger.isShowLog()) {
                    logMessage("current biz_id before upload, bizName: " + bizName
                            + ", isHostSwitcherFlagOn: " + isHostSwitcherFlagOn + ", url: " + url + " , param:" + param);
                }

                // With host switching off, the URL is always the primary endpoint and the body is
                // left unchanged, without a _producer_domain field.
                if (!isHostSwitcherFlagOn) {
                    url = new StringBuilder().append("https://nds.example:8607").append("/EventStatServ/reportByBody.do").toString();
                } else if ("event".equals(bizName)) {
                    // The chosen domain is also written into the body as _producer_domain, so the
                    // server can tell which endpoint accepted the batch.
                    JSONObject jsonObject = new JSONObject(param);
                    if (useBackupEventDomain) {
                        url = new StringBuilder().append("https://lf-nds.example:8707").append("/EventStatServ/reportByBody.do").toString();
                        jsonObject.put("_producer_domain", "https://lf-nds.example:8707");
                        param = jsonObject.toString();
                    } else {
                        url = new StringBuilder().append("https://nds.example:8607").append("/EventStatServ/reportByBody.do").toString();
                        jsonObject.put("_producer_domain", "https://nds.example:8607");
                        param = jsonObject.toString();
                    }
                } else if ("ads".equals(bizName)) {
                    JSONObject jsonObject = new JSONObject(param);
                    if (useBackupAdsDomain) {
                        url = new StringBuilder().append("https://lf-nds.example:8707").append("/EventStatServ/reportByBody.do").toString();
                        jsonObject.put("_producer_domain", "https://lf-nds.example:8707");
                        param = jsonObject.toString();
                    } else {
                        url = new StringBuilder().append("https://nds.example:8607").append("/EventStatServ/reportByBody.do").toString();
                        jsonObject.put("_producer_domain", "https://nds.example:8607");
                        param = jsonObject.toString();
                    }
                } else {
                    logMessage("match bizId nothing");
                    // 未匹配时使用默认域名
                    url = new StringBuilder().append("https://nds.example:8607").append("/EventStatServ/reportByBody.do").toString();
                }

                if (Logger.isShowLog()) {
                    logMessage("final url is ==" + url + ",param is ==" + param);
                }
                // The test-server URL replaces any domain chosen above, but a _producer_domain
                // already written into the body stays as it is.
                if (useTestServer) {
                    String testApi = ConstantReader.
                            getAdsContantValueString("NDS_EVENT_TEST_SERVER", "");
                    url = testApi + "/EventStatServ/reportByBody.do";
                }
				
                // The test-server flag is passed as serviceEncryption and the verifyServerCert
                // argument as isGetApiV4, which picks the API version header under the register
                // API.
                Object response = sendVolleyRequest(context, url, param, useTestServer, verifyServerCert);
                if (response != null) {
                    if (response instanceof String) {
                        String rtnCode = "";
                        // Under the register API the reply is JSON carrying code and msg;
                        // otherwise the whole response body is itself the code.
                        if(isRegisterApi()){
                            JSONObject jo = null;
                            try {
                                jo = new JSONObject((String)response);
                            } catch (JSONException e) {
                                logUserInfo("request successful， but response is not valid date format.");
                                throw new ServiceUnavailableException("Service unavailable");
                            }
                            rtnCode = jo.getString("code");
                            String msg = jo.getString("msg");
                            if(Logger.isShowLog() && !TextUtils.isEmpty(msg)){
                                AppLogger.logError("COM-NDStatisticHelper", "【紧急】存在事件未注册，请联系对应添加该事件的开发。！！！，事件信息 = " + msg);
                            }
                        }else{
                            rtnCode = (String)response;
                        }
                        // If rtnCode cannot be read as a number, the fallback 10 is not a success
                        // value and takes the failure branch.
                        int returnCode = ConfigValues.getInt(rtnCode, 10);
                        // Codes -3 through 0 are success; for example "-2" resets the failover
                        // state for bizName and returns "{code:0}".
                        switch (returnCode) {
                            case -3:
                            case -2:
                            case -1:
                            case 0:
                                resetRetryCount(bizName);
                                // 统一返回成功
                                if (Logger.isShowLog()) {
                                    logMessage("Request successful res code is==" + returnCode);
                                }
                                return "{code:0}";
                            default:
                                // A bad code counts one failure toward the domain switch here and
                                // then throws, so the switchHostOnFail at the end of the method
                                // runs only for null or non-string responses.
                                switchHostOnFail(bizName);
                                logMessage("request successful， but code is not valid");
                                throw new ServiceUnavailableException("Service unavailable");
                        }
                    } else {
                        logMessage("Request successful but res fail");
                    }
                } else {
                    logMessage("Bad Request");
                }

                // Null comes from sendVolleyRequest after an interrupt or execution failure;
                // either way it counts as one failure before the exception.
                switchHostOnFail(bizName);
                throw new ServiceUnavailableException("Service unavailable");
            }
        });
        initialized = true;
    }

    static void logMessage(String msg) {
        logDebug(msg);
    }

    /**
     * User-info messages use their own log tag so they can be filtered apart from event logs.
     */
    static void logUserInfo(String msg) {
        Logger.LogD("COM-NDStatisticHelper【User Info】", msg);
    }


    /**
     * Batch size is read once from online config and then cached; later config changes do not take
     * effect during this process.
     */
    private static int getMaxPackageSize() {
        if (cachedMaxPackageSize == -1) {
            // 默认最大为30条
            cachedMaxPackageSize = ConfigValues.getInt(OnlineConfigParams.getOnlineConfigParams("nds_pkg_max_size_android"), 30);
        }
        return cachedMaxPackageSize;
    }

    /**
     * Initializes lazily if needed, drops filtered event names, adds common properties, then
     * queues the event; malformed JSON in eventProperties drops the event with only a log line.
     */
    public static void trackEvent(String eventName, String eventProperties) {
        if (!initialized) {
            if (Logger.isShowLog()) {
                logDebug("统计SDK未初始化，准备预初始化新事件");
            }
            preInit(UserAppHelper.getApplication());
        }
        if (isFiltered(eventName)) {
            if (Logger.isShowLog()) {
                AppLogger.logDebug("COM-NDStatisticHelper", eventName + "在过滤名单中，不上报");
            }
            return;
        }
        try {
            // The caller's JSON is wrapped by buildCommonProps, which returns a new object with
            // the common fields plus the caller's keys.
            JSONObject property = new JSONObject(eventProperties);
            property = buildCommonProps(UserAppHelper.getApplication(), property);
            com.common.newstatistic.StatisticsAgent.getInstance().track(eventName, property);
        } catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    /**
     * Same path as trackEvent, except the event carries the given date instead of the moment it is
     * tracked.
     */
    public static void trackEventWithDate(String eventName, String eventProperties, Date date) {
        if (!initialized) {
            if (Logger.isShowLog()) {
                logDebug("统计SDK未初始化，准备预初始化新事件");
            }
            preInit(UserAppHelper.getApplication());
        }
        if (isFiltered(eventName)) {
            if (Logger.isShowLog()) {
                AppLogger.logDebug("COM-NDStatisticHelper", eventName + "在过滤名单中，不上报");
            }
            return;
        }
        try {
            JSONObject property = new JSONObject(eventProperties);
            property = buildCommonProps(UserAppHelper.getApplication(), property);
            // The explicit date goes through trackWithTime; the properties are built the same way
            // as in trackEvent.
            com.common.newstatistic.StatisticsAgent.getInstance().trackWithTime(eventName, property, date);
        } catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    /**
     * Filtering is decided entirely by NdsEventFilter and is checked only after initialization, so
     * a filtered event still triggers preInit.
     */
    private static boolean isFiltered(String eventName) {
        return NdsEventFilter.getInstance().isFiltered(eventName);
    }

    public static void trackEventImmediately(String eventName, String eventProperties) {
        if (!initialized) {
            if (Logger.isShowLog()) {
                logDebug("统计SDK未初始化，准备预初始化新事件");
            }
            preInit(UserAppHelper.getApplication());
        }
        if (isFiltered(eventName)) {
            if (Logger.isShowLog()) {
                AppLogger.logDebug("COM-NDStatisticHelper", eventName + "在过滤名单中，不上报");
            }
            return;
        }

        try {
            JSONObject property = new JSONObject(eventProperties);
            property = buildCommonProps(UserAppHelper.getApplication(), property);
            // The event is queued through trackInternal with a null third argument and true as the
            // fourth, and flush is called straight after so this event is sent without waiting for
            // the batch interval.
            com.common.newstatistic.StatisticsAgent.getInstance().trackInternal(eventName, property, null, true);
            com.common.newstatistic.StatisticsAgent.getInstance().flush();
        } catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    public static void flush() {
        // Flushes only the user-info uploader; queued events are left to StatisticsAgent.
        com.common.newstatistic.UserInfoAgent.getInstance().flush();
    }
    public static void flushBackground(){
        // Both this and the next method do nothing before initialization, so calls made before
        // initStatistics has finished are ignored.
        if(initialized){
            com.common.newstatistic.StatisticsAgent.getInstance().pause();
        }
    }

    public static void pauseUpload(){
        if(initialized){
            com.common.newstatistic.StatisticsAgent.getInstance().flush();
        }
    }

    public static void resumeUpload(){
        if(initialized)
            com.common.newstatistic.StatisticsAgent.getInstance().resume();
    }

    /**
     * Stores the single property in the agent, persists the snapshot, then sends only this
     * key/value pair through flushUserInfo.
     */
    public static void setUserProperty(String key, String value) {
        com.common.newstatistic.UserInfoAgent.getInstance().setProperty(key, value);
        refreshTempProps();
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
            flushUserInfo(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setUserInfo(String userInfoJson) {
        try {
            // A string that is not valid JSON is only logged; nothing is stored or sent.
            JSONObject json = new JSONObject(userInfoJson);
            com.common.newstatistic.UserInfoAgent.getInstance().setSuperProperties(json);
            refreshTempProps();
            flushUserInfo(userInfoJson);
        } catch (JSONException e) {
            logUserInfo("Set User Info Json Parse fail. ");
        }
    }

    public static void flushUserInfo(String propsJson) {
        // Before startUploadService has finished, updates are dropped with a log message instead
        // of being queued.
        if (!uploadStarted) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        // Type 0 is written into triggerType, so reports caused by property updates carry trigger
        // reason 0.
        updateUserProps(0, propsJson);
    }

    /** Json工具方法，将空字符串改为NULL*/
    private static String emptyToNull(String str){
        // Treats null and "" alike, so both make the later put drop the key.
        if(str == null || "".equals(str)){
            return null;
        }
        return str;
    }

    /**
     * Reads the snapshot saved by refreshTempProps; keys or string values longer than 100
     * characters are skipped, and only Integer, Float, Boolean and String values are kept, so
     * Long, Double or nested values are left out. Any failure returns whatever was collected
     * before it.
     */
    public static Map<String, Object> getUserDefinedProperties() {
        Map<String, Object> destroyProps = new ArrayMap<>();
        try {
            String propsJson = SharedPreferencesUtil.getInstance()
                    .getString("NDS_USE_TEMP_PROPS", "");
            JSONObject propsJson2 = null;
            // An empty or missing snapshot produces an empty map instead of a parse error.
            if (TextUtils.isEmpty(propsJson)) {
                propsJson2 = new JSONObject();
            } else {
                propsJson2 = new JSONObject(propsJson);
            }
            Iterator<String> it = propsJson2.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object val = propsJson2.get(key);
                if ((key.length() > 100)
                        || (val instanceof String && ((String) val).length() > 100)) {
                    continue;
                }
                if (val instanceof Integer || val instanceof Float
                        || val instanceof Boolean || val instanceof String) {
                    destroyProps.put(key, val);
                }
            }
        } catch (Exception e) {
            logDebug("getUserDefinedProperties exception: " + e.getMessage());
        }
        return destroyProps;
    }

    /**
     * Package-visible accessor so the report builders share the same lazily cached ad id.
     */
    static String adIdForReport(){
        return getAdId();
    }

    /**
     * Runs from onTrigger and saves the current version when it differs from the stored one, so
     * needsVersionUpdate returns false until the next version change.
     */
    private static void checkVersion(Context context){
        String version = getSavedVersion(context);
        String current = UserAppHelper.getFormattedVersion(context);
        if(version == null
                || !version.equals(current)){
            saveVersion(context, current);
        }
    }

    /**
     * Collects device, channel and identity fields once at initSdk; they become the base of every
     * event's super-properties.
     */
    private static JSONObject buildGlobalProps(Context context){
        Map<String, Object> deviceInfo = DeviceInfoCollector.getInstance(context).getDeviceInfo();
        String macAddress = DevicesUtils.getMacAddress(context);
        String androidID = DevicesUtils.getAndroidId();
        String imei = DevicesUtils.getImei();
        String imsi = DevicesUtils.getImsi();
        String devsn = DevicesUtils.getSerialNumber();

        // The first-open time comes from the stored last update time and is formatted with the
        // shared first-open format.
        long firstOpenTime = OpenTimeTracker.getInstance().getLastUpdateTime(context);
        String formattedTime = DateFormats.getFirstOpenTimeFormat().format(new Date(firstOpenTime));
        String locale = DevicesUtils.getLanguage(context);

        // 是否root (0：否；1：是)
        int isRoot = 0;
        if (DevicesUtils.isRooted()) {
            isRoot = 1;
        }
        // 是否为平板(1：是；0：否)
        int isTabletInt = 0;
        if (DevicesUtils.isTablet(context)) {
            isTabletInt = 1;
        }
        // Zone offset is stored as a float, so zones with half-hour offsets can be represented.
        float timezone = ZoneOffsetUtils.getZoneOffset();

        JSONObject props = new JSONObject();
        try {
            if(AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
                props.put(NdsKeys.EVENT_APP_KEY, UnionIdUtils.getUmengAppKey(UserAppHelper.getApplication()));
            }else {
                props.put(NdsKeys.EVENT_APP_KEY, UserAppHelper.getSdkVersion());
            }
            props.put("_dev_id", DevicesUtils.getDeviceId(false));
            // _user_id is always sent as an empty string from this base set.
            props.put("_user_id", "");
            props.put("_mfr", deviceInfo.get("_mfr"));
            props.put("_brand", deviceInfo.get("_brand"));
            props.put("_ori_chnl", UserAppHelper.getChannelName());
            props.put("_chnl2_flag", ChannelUtil.getInstance().getAppChannel2());
            props.put("_chnl", UserAppHelper.getChannel());
            props.put("_pkg", UserAppHelper.getPackageName(context));
            props.put("_mac", macAddress);
            props.put("_ad_id", getAdId());
            props.put("_imei", imei);
            props.put("_imsi", imsi);
            props.put("_devsn", devsn);
            props.put("_andr_id", androidID);
            props.put("_chnl_group", ChannelUtil.getInstance().getGroup());
            props.put("_zone_offset", timezone);
            // 注册接口发送的字段
            if(isRegisterApi()) {
                props.put("_app_ver", UserAppHelper.getFormattedVersion(context));
                props.put("_os_ver", deviceInfo.get("_os_ver"));
                props.put("_carrier", deviceInfo.get("_carrier"));
            }
            props.put("_chnl_flag", ChannelUtil.getInstance().getFlag());
            props.put("_chnl_country", ChannelUtil.getInstance().getCountry());
            props.put("_chnl_azb", ChannelUtil.getInstance().getLocalCode());
            props.put("_chnl_ab", ChannelUtil.getInstance().getAbId());
            props.put("opengl_es_type", GlInfo.getOpenGlEsType(context));
            props.put("_lang", locale);
            props.put("_if_tablet", isTabletInt);
            props.put("_is_broken", isRoot);
            props.put("_fst_open_time", formattedTime);
            if(AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
                props.put("proxy", "1");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return props;
    }

    /**
     * Builds per-event fields that can change between events, then copies the caller's properties
     * in last; the returned object is new, not the one passed in.
     */
    private static JSONObject buildCommonProps(Context context, JSONObject properties){
        int launchDays = OnlineConfigParams.getLauncherDays(context);
        // initCurrentLaunchDay records today against launchDays; only when it returns true are the
        // launch counts computed and attached.
        boolean isFirstLauncher = AppLaunchDay.getInstance().initCurrentLaunchDay(launchDays);
        Map<String, Object> deviceInfo = DeviceInfoCollector.getInstance(context).getDeviceInfo();
        JSONObject props = new JSONObject();
        try{

            props.put("_day", launchDays);
            String netStatus = NetworkInfoHelper.getNetworkType(context);
            props.put("network_status", netStatus);
            if(isFirstLauncher) {
                //计算用户上线天数
                int countLaunchDays = AppLaunchDay.getInstance().countLaunchDays(launchDays);
                //计算用户近24小时的上线次数
                int count24hLaunchDays = AppLaunchDay.getInstance().count24hLaunchDays(launchDays);
                props.put("user_day", countLaunchDays);
                props.put("user_24h", count24hLaunchDays);
            }
            // 注册用户事件需要上报的差异字段
            if(!isRegisterApi()) {
                props.put("_app_ver", UserAppHelper.getFormattedVersion(context));
                props.put("_os_ver", deviceInfo.get("_os_ver"));
                props.put("_carrier", deviceInfo.get("_carrier"));
                // Without the register API, the app version, OS version, carrier and network type
                // are sent with each event, since buildGlobalProps left them out.
                props.put("_network_type", DeviceInfoCollector.getInstance(context).getNetworkType());

            } else {
                props.put("_app_ver", UserAppHelper.getFormattedVersion(context));
                // The live time is parsed as a long with 0 as the fallback and sent as
                // _active_duration only under the register API.
                long liveTime = ConfigValues.getLong(OnlineTimeAgent.getInstance().getLiveTime(), 0L);
                props.put("_active_duration", liveTime);
            }
            // 游戏接入用到的业务属性
            String accountId = DevicesUtils.getAccountId();
            // Game account and server fields are added only when non-empty, so events from apps
            // that never set them carry no such keys.
            if (!TextUtils.isEmpty(accountId)) {
                props.put("_account_id", accountId);
            }
            String serverId = DevicesUtils.getServerId();
            if (!TextUtils.isEmpty(serverId)) {
                props.put("_server_id", serverId);
            }
            String serverGroup = DevicesUtils.getServerGroupId();
            if (!TextUtils.isEmpty(serverGroup)) {
                props.put("_server_group_id", serverGroup);
            }
            String gameVersion = DevicesUtils.getResourceVersion();
            if (!TextUtils.isEmpty(gameVersion)) {
                props.put("_resource_version", gameVersion);
            }
            props.put("_is_vpn", NetworkStateChecker.getInstance().isVpnConnected(context));

            // A null properties argument still yields the common fields alone.
            if (properties != null) {
                JsonDateConverter.copyWithFormattedDates(properties, props);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        return props;
    }

    /**
     * Body parameters for the user-info endpoint: the encrypted payload plus a signature; if
     * signing throws, the request still goes out with no "sign" key.
     */
    private static Map<String, String> buildSignedParams(String payload) {
        Map<String, String> result = new HashMap<>();
        result.put("ENCODE_DATA", CryptoUtil.encrypt(payload));
        try {
            result.put("sign", CryptoUtil.sign(payload));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same encrypted payload and signature as buildSignedParams plus an apiVer field: "4.0" or
     * "3.8" under the register API depending on isGetApiV4, otherwise "3.5".
     */
    private static Map<String, String> buildApiHeaders(String payload, boolean isGetApiV4) {
        Map<String, String> result = new HashMap<>();
        String curApiVersion;
        if(isRegisterApi()) {
            if (isGetApiV4) {
                curApiVersion = "4.0";
            } else {
                curApiVersion = "3.8";
            }
        }else{
            curApiVersion = "3.5";
        }

        if (Logger.isShowLog()) {
            logDebug("【NDStatistic】 Current Use Api Version = " + curApiVersion);
        }

        result.put("apiVer", curApiVersion);
        result.put("ENCODE_DATA", CryptoUtil.encrypt(payload));
        try {
            result.put("sign", CryptoUtil.sign(payload));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends a form POST and blocks the calling thread on the future until Volley answers; the
     * retry policy gives 5000 ms per attempt, zero retries and no backoff.
     */
    private static Object sendRawRequest(final Context context, String url, final String requestJson, final boolean serviceEncryption) {
        RequestFuture<String> future = RequestFuture.newFuture();
        Request<String> request = new StringRequest(
                Request.Method.POST
                , url
                , future
                , future) {

            @Override
            public String getBizName() {return HostConstants.EVENT.getBizName();}

            @Override
            protected Map<String, String> getParams() throws AuthFailureError{
                return buildSignedParams(requestJson);
            }

            @Override
            protected boolean useFrameworkEncryption(){
                // Framework encryption is the opposite of serviceEncryption, so the test-server
                // path sends without it.
                return !serviceEncryption;
            }
        };
        request.setTag("NDStatisticsThread");
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 0F));
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        try {
            // Interruption restores the thread's interrupt flag and an execution error is printed;
            // both fall through to null, which the callers treat as a failed request.
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object sendVolleyRequest(final Context context, String url, final String requestJson,
                                            final boolean serviceEncryption, final boolean isGetApiV4) {
        RequestFuture<String> future = RequestFuture.newFuture();
        // Parameters are built once, before the request, so repeated getParams or getBody calls
        // reuse the same encrypted payload and signature.
        final Map<String, String> bodyParams = buildApiHeaders(requestJson, isGetApiV4);
        Request<String> request = new StringRequest(
                Request.Method.POST
                , url
                , future
                , future) {

            @Override
            public String getBizName() {return HostConstants.EVENT.getBizName();}

            @Override
            protected Map<String, String> getParams() throws AuthFailureError{
                return bodyParams;
            }

            @Override
            protected boolean useFrameworkEncryption(){
                return !serviceEncryption;
            }

            // 以JSON形式发送参数
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Instead of form encoding, the parameter map is turned into a JSON object and
                // serialized as the body.
                Map<String, String> params = getParams();
                JSONObject requestJson = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        requestJson.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String mRequestBody = requestJson.toString();
                if (Logger.isShowLog()) {
                    Logger.LogD("COM-NDStatisticHelper", "【NDStatistic】 request json string = " + mRequestBody);
                }
                try {
                    // When framework encryption applies, the JSON text is encrypted with the
                    // request's random key before being turned into UTF-8 bytes.
                    if(useFrameworkEncryption()){
                        return EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(mRequestBody, getRandomKey()).getBytes("utf-8");
                    }
                    return mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            mRequestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return String.format("application/json; charset=%s", "utf-8");
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Starts from a copy of the default headers and adds charset, encoding and JSON
                // content-type entries.
                Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
                headers.put("Charset", "UTF-8");
                headers.put("Accept-Encoding", "gzip,deflate");
                headers.put("Content-Encoding", "gzip");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        request.setTag("NDStatisticsThread");
        // Same single-attempt, 5000 ms policy as sendRawRequest; the thread blocks on the future
        // below until the request completes or fails.
        request.setCallbackOnThread(true);
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 0F));
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    static int getSendInterval() {
        return sendInterval;
    }

    /**
     * Entry point used by the event sender for counting a failure; the counting and domain
     * flipping happen in switchDomainIfNeeded.
     */
    static void switchHostOnFail(String bizName) {
        switchDomainIfNeeded(bizName);
    }


    private static int getHostRetryCountHz() {
        if (hostRetryCountHz == -1) {
            String sw = OnlineConfigParams.getOnlineConfigParams("nds_host_retry_count_hz_android");
            // The fallback of 2 means that, with no config, the primary domain is kept through two
            // failures and abandoned on the third.
            hostRetryCountHz = ConfigValues.getInt(sw, 2);
        }
        return hostRetryCountHz;
    }

    private static int getHostRetryCountXjp() {
        if (hostRetryCountXjp == -1) {
            String sw = OnlineConfigParams.getOnlineConfigParams("nds_host_retry_count_xjp_android");
            // The fallback of 0 means a single failure on the backup domain switches back to the
            // primary.
            hostRetryCountXjp = ConfigValues.getInt(sw, 0);
        }
        return hostRetryCountXjp;
    }

    /**
     * 在线参数控制是否开启域名切换
     */
    private static boolean isHostSwitchOn() {
        // Read once; an empty config value becomes "0", so failover stays off unless the config
        // says "1".
        if (hostSwitchValue == null) {
            logDebug("current isAccelerateHostValid switch is " + Boolean.toString(true));
            hostSwitchValue = OnlineConfigParams.getOnlineConfigParams("nds_host_switch_android");
            hostSwitchValue = ConfigValues.getString(hostSwitchValue, "");
            if (TextUtils.isEmpty(hostSwitchValue)) {
                hostSwitchValue = "0";
            }
            logDebug("current read switch is " + hostSwitchValue);
        }
        return "1".equals(hostSwitchValue);
    }

    // 请求失败时累计次数，达到阈值后切换域名
    private static void switchDomainIfNeeded(String bizName) {
        // Counts failures per channel and flips the domain once the count reaches the active
        // side's threshold. Example with thresholds 2 and 0: primary failures take the count 0 to
        // 1 to 2, the third failure flips to backup and resets to 0, and the first backup failure
        // flips back. The new domain is used from the next request on.
        if (!isHostSwitchOn()) {
            logDebug("当前不支持HOST切换");
            return;
        }
        if ("event".equals(bizName)) {
            logDebug("[EVENT] gonna match.");
            int valueTogetConfig = useBackupEventDomain ? getHostRetryCountXjp() : getHostRetryCountHz();
            if (eventRetryCount >= (valueTogetConfig)) {
                useBackupEventDomain = !useBackupEventDomain;
                eventRetryCount = 0;
                logDebug("[EVENT] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                eventRetryCount += 1;
                logDebug("[EVENT] 域名请求次数未达到阈值，继续请求");
            }
        } else if ("ads".equals(bizName)) {
            logDebug("[ADS] gonna match.");
            int valueTogetConfig = useBackupAdsDomain ? getHostRetryCountXjp() : getHostRetryCountHz();
            if (adsRetryCount >= (valueTogetConfig)) {
                useBackupAdsDomain = !useBackupAdsDomain;
                adsRetryCount = 0;
                logDebug("[ADS] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                adsRetryCount += 1;
                logDebug("[ADS] 域名请求次数未达到阈值，继续请求");
            }
        }
    }

    /**
     * A success returns that channel to the primary domain with a zero count; channels other than
     * "event" and "ads" are not tracked.
     */
    private static void resetRetryCount(String bizName) {
        if (!isHostSwitchOn()) {
            logDebug("当前不支持HOST切换");
            return;
        }
        if ("event".equals(bizName)) {
            eventRetryCount = 0;
            useBackupEventDomain = false;
            logDebug("[EVENT] 重置请求");
        } else if ("ads".equals(bizName)) {
            adsRetryCount = 0;
            useBackupAdsDomain = false;
            logDebug("[ADS] 重置请求");
        }
    }


    /**
     * 对用户属性进行分类
     *
     * @param source 原始用户数据对象
     * @return first：是否包含等级类属性；second：是否只包含等级类属性
     */
    private static Pair<Boolean, Boolean> classifyProps(JSONObject source) {
        // Scans keys until both kinds have been seen. Examples: {"user_level":5,"coins":1} gives
        // (true,false); {"fr_a":1} gives (true,true); {"coins":1} gives (false,false). An empty
        // object gives (false,true).
        boolean hasUserLevelProps = false;
        boolean hasGameProps = false;

        // 遍历JSONObject的所有键
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!isUserLevelKey(key)) {
                hasGameProps = true;
            } else {
                hasUserLevelProps = true;
            }
            if (hasUserLevelProps && hasGameProps) {
                break;
            }
        }

        return new Pair<>(hasUserLevelProps, !hasGameProps);
    }

    /**
     * 判断key是否为"user_level"、"_current_level"或以"fr_"开头
     */
    private static boolean isUserLevelKey(String key) {
        // Empty or null keys never count as level keys.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return "user_level".equals(key) || "_current_level".equals(key) || key.startsWith("fr_");
    }

    // 清空缓存的用户属性
    private synchronized static void clearUserProps() {
        // Setting to null rather than emptying the object is why the merge in the provider checks
        // for null first.
        userProps = null;
    }
    private static void resetTriggerType() {triggerType = 0;}

    /**
     * Synchronized so that replacing userProps here cannot overlap the merge-and-clear in the
     * user-info provider, which locks on the same class.
     */
    public synchronized static void updateUserProps(int type, String propsJson) {
        JSONObject newJson;
        triggerType = type;
        try {
            // Invalid JSON goes to the catch, which clears triggerType and any pending properties.
            newJson = new JSONObject(propsJson);
            userProps = newJson;
            // An empty object leaves userProps empty and the trigger set, but registers nothing
            // and sends nothing.
            if(userProps.length() == 0){
                // 不需要更新用户属性
                return;
            }
            com.common.newstatistic.UserInfoAgent.getInstance().setSuperProperties(userProps);
            refreshTempProps();
            // Flushing depends on the key mix: no level keys means one flush; only level keys adds
            // _upload_type 1 and flushes once; a mix flushes once without _upload_type, then adds
            // it and flushes again.
            Pair<Boolean, Boolean> pair = NdStatisticHelper.classifyProps(userProps);
            boolean isUser = pair.first; // 是否包含等级类属性
            boolean isGameIns = pair.second; // 是否只包含等级类属性
            if (!isUser) {
                com.common.newstatistic.UserInfoAgent.getInstance().flush();
            } else {
                if (isGameIns) {
                    userProps.put("_upload_type", 1);
                    com.common.newstatistic.UserInfoAgent.getInstance().flush();
                }else {
                    com.common.newstatistic.UserInfoAgent.getInstance().flush();
                    userProps.put("_upload_type", 1);
                    userProps = userProps;
                    com.common.newstatistic.UserInfoAgent.getInstance().flush();
                }
            }
        } catch (JSONException e) {
            resetTriggerType();
            clearUserProps();
            e.printStackTrace();
        }
    }



    /**
     * Keeps the in-memory snapshot and the persisted string in step; getUserDefinedProperties
     * reads the persisted copy.
     */
    private static void refreshTempProps() {
        tempProps = com.common.newstatistic.UserInfoAgent.getInstance().getCachedUserInfo();
        SharedPreferencesUtil.getInstance().setString("NDS_USE_TEMP_PROPS",
                com.common.newstatistic.UserInfoAgent.getInstance().getUserInfoString());
    }

    private static boolean isRegisterApi(){
        if(isUserRegisterEvent == null){
            // Defaults to true when the constant is absent, which selects the register-API field
            // layout and reply parsing.
            isUserRegisterEvent = ConstantReader.getAdsContantValueBool("isUserRegisterEvent", true);
        }
        return isUserRegisterEvent;
    }

    private static void logDebug(String msg){
        // Shared tag for general messages; user-info messages go through logUserInfo with their
        // own tag.
        Logger.LogD("COM-NDStatisticHelper", msg);
    }

}
