/*
 * Fetches a remote config once per app version and retries it on a timer. If no config is cached
 * or the version name changed, init waits 15 seconds on the main looper; then startIfSupported
 * schedules RequestTask. Each run posts an encrypted, signed body through Volley. The reply is
 * decrypted on a pool thread, and a "0000" code with non-empty data is stored, passed to callbacks
 * and ends the schedule. Failures go to retryOrStop, which counts attempts against maxRequestCount
 * and may reschedule with a new interval.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.common.common.ConstantReader;
import com.common.common.HostConstants;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.UserGameHelperRoute;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class UattConfigAgent {
    /**
     * Builds the singleton lazily on the first getInstance call; class initialization makes this
     * thread-safe.
     */
    private static class InstanceHolder {
        private static final UattConfigAgent instance = new UattConfigAgent();
    }

    private class RequestTask implements Runnable {
        @Override
        public void run() {
            requestConfig();
        }
    }

    /**
     * Synchronized list, because callers add callbacks on their own threads while notification
     * runs on a pool thread.
     */
    private final Vector<StringResultCallback> callbacks = new Vector<>(2);
    private ScheduledExecutorService scheduler;
    private boolean hasLocalConfig;
    private boolean supportUatt;
    private int intervalSeconds = 10;
    private int maxRequestCount = 15;
    private RequestTask uattTask;
    /**
     * Attempts in this run; it starts at 1 and only retryOrStop raises it.
     */
    private int requestCount = 1;
    /**
     * Attempts saved by earlier launches of this version; startIfSupported loads it.
     */
    private int totalCount = 0;
    /**
     * Volatile because the pool thread sets it and the Volley response callback reads it.
     */
    private volatile boolean configReceived = false;
    private final boolean uattEnabled = ConstantReader.getAdsContantValueBool("GAME_UATT_ENABLE", false);
    private final String currentVersion = SystemInfo.getInstance().getVersionName(UserAppHelper.getApplication());
    private final String savedVersion = SharedPreferencesUtil.getInstance().getString("uatt_req_version", "");
    /**
     * Computed once when the singleton is built. A first launch with no saved version counts as
     * changed unless the current name is also empty.
     */
    private final boolean versionChanged = !savedVersion.equals(currentVersion);

    private void onConfigError(VolleyError error) {
        Logger.LogD("UattConfigAgent", "配置请求网络失败：" + error);
        retryOrStop();
    }

    private String buildRequestBody(int totalRequestNum) throws Exception {
        JSONObject reqData = new JSONObject();
        reqData.put("aid", UserAppHelper.getSdkVersion());
        reqData.put("_dev_id", DevicesUtils.getDeviceId());
        reqData.put("_fst_open_time", OpenTimeTracker.getInstance().getFirstLaunchTime(UserAppHelper.getApplication()));
        reqData.put("total_request_num", totalRequestNum);
        String reqStr = reqData.toString();
        Logger.LogD("UattConfigAgent", "request params: " + reqStr);
        // The same plain string is both encrypted and signed, and only these two values go to the
        // server.
        String encodeData = CryptoUtil.encrypt(reqStr);
        String sign = CryptoUtil.sign(reqStr);
        JSONObject reqParams = new JSONObject();
        reqParams.put("encodeData", encodeData);
        reqParams.put("sign", sign);
        return reqParams.toString();
    }

    private void handleConfigResult(JSONObject dataJson) {
        String dataStr = dataJson.toString();
        SharedPreferencesUtil.getInstance().setString("UATT_CONFIG", dataStr);
        SharedPreferencesUtil.getInstance().setString("uatt_req_version", currentVersion);
        // Deletes the counter kept under the previously saved version's key; with no saved
        // version, that key is the bare prefix.
        SharedPreferencesUtil.getInstance().removeSharePrefParam("uatt_total_count" + savedVersion);
        // The route is told only when nothing was cached at init; with a cached config and a new
        // version, only registered callbacks get the data.
        if (!hasLocalConfig) {
            UserGameHelperRoute.getInstance().uattCallback(dataStr);
        }
        // A copy lets callbacks register during the loop without breaking it. Clearing afterwards
        // makes each registration one-shot, because later responses return early.
        ArrayList<StringResultCallback> callbacksCopy = new ArrayList<>(callbacks);
        Logger.LogD("UattConfigAgent", "通知回调");
        for (StringResultCallback callback : callbacksCopy) {
            callback.result(dataStr);
        }
        callbacks.clear();
        UattStorage.isConfigReady();
    }

    private void decryptAndProcess(final String encryptedData) {
        // A response that arrives after a config was accepted is dropped; it only stops the
        // scheduler again.
        if (configReceived) {
            stopRequests();
            return;
        }
        ThreadPools.execute(new NamedRunnable("uatt_config_result") {
            @Override
            protected void execute() {
                try {
                    String decrypted = AesDecryptor.decryptString(encryptedData, "YOUR_AES_KEY_16B", "0000000000000000");
                    Logger.LogD("UattConfigAgent", "解析前数据： " + decrypted);
                    JSONObject respJson = new JSONObject(decrypted);
                    String code = respJson.optString("code");
                    if ("0000".equals(code)) {
                        JSONObject dataJson = respJson.optJSONObject("data");
                        if (dataJson != null && dataJson.length() > 0) {
                            // Set before handling, so any response checked after this point takes
                            // the early return.
                            configReceived = true;
                            handleConfigResult(dataJson);
                            stopRequests();
                            return;
                        }
                    }
                    // Other codes, missing or empty data, and decryption or JSON errors all count
                    // as failed attempts.
                    retryOrStop();
                } catch (Exception e) {
                    Logger.LogD("UattConfigAgent", "服务器数据异常");
                    retryOrStop();
                }
            }
        });
    }

    private void onConfigResponse(String response) {
        Logger.LogD("UattConfigAgent", "配置请求成功");
        decryptAndProcess(response);
    }

    /**
     * Shutdown stops new ticks, but a request already queued still delivers its response, which
     * then goes through the checks above.
     */
    private synchronized void stopRequests() {
        Logger.LogD("UattConfigAgent", "请求结束");
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        uattTask = null;
    }

    private void requestConfig() {
        try {
            // Example: 3 attempts saved earlier and requestCount 2 give total_request_num 5.
            int totalRequestNum = totalCount + requestCount;
            Logger.LogD("UattConfigAgent", "开始请求服务器数据,请求次数：" + requestCount + " ,请求总次数为：" + totalRequestNum);
            VolleySingleton.getInstance(UserAppHelper.getApplication()).addToRequestQueue(
                    new JsonRequest<String>(Request.Method.POST,
                            "https://uatt.example:8638/UattServ/getUatt",
                            buildRequestBody(totalRequestNum),
                            this::onConfigResponse,
                            this::onConfigError) {

                        @Override
                        protected boolean useFrameworkEncryption() {
                            return true;
                        }

                        @Override
                        public String getBizName() {
                            return HostConstants.ATTRIBUTION.getBizName();
                        }

                        @Override
                        protected Response<String> parseNetworkResponse(NetworkResponse response) {
                            String parsed;
                            try {
                                // Decodes the body with the charset from the headers, or UTF-8 by
                                // default; a failure becomes a ParseError handled by
                                // onConfigError.
                                parsed = AppLovinNetworkBridge.stringInit(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            } catch (Exception e) {
                                return Response.error(new ParseError(e));
                            }
                            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                        }
                    });
            // Stored when the request is queued rather than on its reply, so attempts carry over
            // to later launches of this version.
            SharedPreferencesUtil.getInstance().setInt("uatt_total_count" + currentVersion, totalRequestNum);
        } catch (Exception e) {
            Logger.LogD("UattConfigAgent", "requestService error: " + e.getMessage());
            // A failure before queuing, such as building the body, also uses up an attempt.
            retryOrStop();
        }
    }

    private boolean updateRequestInterval() {
        int newInterval = ConfigValues.getInt(UattStorage.getConfig("uatt_interval"), 10);
        // The limit is refreshed on every call, even when the interval stays the same.
        maxRequestCount = ConfigValues.getInt(UattStorage.getConfig("uatt_count"), 15);
        Logger.LogD("UattConfigAgent", "获取请求间隔时间：" + newInterval + ", 请求最大次数：" + maxRequestCount);
        // Only a changed interval returns true, which makes retryOrStop rebuild the scheduler;
        // otherwise the current schedule keeps running.
        if (newInterval != intervalSeconds) {
            intervalSeconds = newInterval;
            return true;
        }
        return false;
    }

    private void scheduleRequests(boolean immediate) {
        // True makes the first run wait one full interval; false runs it at once. Example: if the
        // interval changes from 10 to 30, the new scheduler first fires after 30 seconds.
        int initialDelay = immediate ? intervalSeconds : 0;
        uattTask = new RequestTask();
        scheduler = ThreadPools.newScheduledExecutor("cmwm-uatt");
        // Fixed delay counts from when requestConfig returns, which is right after queuing, not
        // after the reply.
        scheduler.scheduleWithFixedDelay(uattTask, initialDelay, intervalSeconds, TimeUnit.SECONDS);
    }

    private synchronized void retryOrStop() {
        requestCount++;
        // Example: with limit 15, the 15th failure raises requestCount to 16 and stops the
        // scheduler.
        if (requestCount <= maxRequestCount) {
            if (updateRequestInterval()) {
                stopRequests();
                scheduleRequests(true);
            }
        } else {
            stopRequests();
        }
    }

    public static UattConfigAgent getInstance() {
        return InstanceHolder.instance;
    }

    private void startIfSupported() {
        // Goes ahead if the GAME_UATT_ENABLE constant is true or setSupportUatt(true) ran before
        // this delayed check.
        if (!uattEnabled && !supportUatt) {
            Logger.LogD("UattConfigAgent", "not support uatt, stop!");
        } else {
            totalCount = SharedPreferencesUtil.getInstance().getInt("uatt_total_count" + currentVersion, 0);
            scheduleRequests(false);
        }
    }

    public void init() {
        String localConfig = SharedPreferencesUtil.getInstance().getString("UATT_CONFIG", "");
        hasLocalConfig = !TextUtils.isEmpty(localConfig);
        // With a cached config and an unchanged version, no request is made and getUattConfig
        // returns the stored value.
        if (!hasLocalConfig || versionChanged) {
            // Because of the delay, a setSupportUatt call made within these 15 seconds still
            // counts.
            new Handler(Looper.getMainLooper()).postDelayed(() -> startIfSupported(), 15000L);
        } else {
            Logger.LogD("UattConfigAgent", "is same version ,has uatt config:" + localConfig);
        }
    }

    public void setSupportUatt(boolean supportUatt) {
        Logger.LogD("UattConfigAgent", "setSupportUatt :" + supportUatt);
        this.supportUatt = supportUatt;
    }

    public String getUattConfig() {
        String config = SharedPreferencesUtil.getInstance().getString("UATT_CONFIG", "");
        Logger.LogD("UattConfigAgent", "getUattConfig :" + config);
        return config;
    }

    public void registerCallback(StringResultCallback callback) {
        Logger.LogD("UattConfigAgent", "registerCallback :" + callback);
        if (callback == null) {
            return;
        }
        // Null callbacks and ones already registered (compared with equals) are ignored.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    private UattConfigAgent() {
    }
}
