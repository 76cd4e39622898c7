package com.common.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.util.ChannelUtil;
import app.util.ConfigParser;
import app.util.OnlineConfig;
import app.util.SystemInfo;
import app.util.UnionIdUtils;
import app.util.UserAppHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.newstatistic.DeviceInfoCollector;
import com.common.route.log.LogCaptureProvider;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class LogCaptureProviderImp implements LogCaptureProvider {

    private String buildId;

    private RequestQueue queue;

    /**
     * The queue is created lazily, once per instance, with the application context.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(UserAppHelper.getApplication());
        }
        return queue;
    }

    public String getBuildId() {
        // The result is cached. A failure, such as missing meta-data giving a null bundle, is
        // cached as "" and never retried.
        if (buildId == null) {
            try {
                ApplicationInfo info = UserAppHelper.getApplication().getPackageManager().getApplicationInfo(
                        UserAppHelper.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                buildId = ConfigParser.getString(bundle.get("DL_Build_ID"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (buildId == null) {
                buildId = "";
            }
        }
        return buildId;
    }

    public String getRecentLogs() {
        String buffer = "";
        try {
            // Dumps the last 500 logcat lines and exits, so reading until end of stream
            // terminates.
            Process process = Runtime.getRuntime().exec("logcat -t 500");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            StringBuilder log = new StringBuilder();
            long startTime = System.currentTimeMillis();
            String line = "";
            while ((line = reader.readLine()) != null) {
                log.append(line);
                log.append("\n");
            }

            // buffer is assigned only after a full read, so an IOException returns "" rather than
            // partial output.
            buffer = log.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 获取最近的日志
        return buffer;
    }

    @Override
    public void reportEvent(String event, Map<String, String> params) {
        // Sends only when logging is shown and the online switch is exactly the string "true".
        if (Logger.isShowLog()) {
            if ("true".equals(OnlineConfig.getOnlineConfigParams("dl_self_check_switch"))) {
                Gson gson = new Gson();
                // Null params become "" instead of a JSON "null". The first attempt counts as 1.
                sendPostRequest(event, params != null ? gson.toJson(params) : "", 1);
            }
        }

    }

    public void sendPostRequest(final String event, final String eventParams, int errorCount) {
        // Counts 1 through 5 are sent, so there are at most five attempts. Each retry runs
        // immediately with no delay.
        if (errorCount > 5) {
            return;
        }
        Map<String, Object> deviceInfo = DeviceInfoCollector.getInstance(UserAppHelper.getApplication())
                .getDeviceInfo();
        // 请求的URL
        // the log server is the build constant SELF_CHECK_LOG_SERVER
        String url = ConstantReader.getAdsContantValueString("SELF_CHECK_LOG_SERVER", "https://log.service.example") + "/DpLogServ/seftTest/uploadLog";

        // 请求体参数
        Map<String, Object> data = new HashMap<>();
        data.put("build_id", getBuildId());
        data.put("event", event);
        data.put("event_params", eventParams);
        // The log field is always sent empty; getRecentLogs output is not attached.
        data.put("log", "");

        data.put("dbtid", UnionIdUtils.getUmengAppKey(UserAppHelper.getApplication()));
        data.put("version_name", SystemInfo.getInstance().getVersionName(UserAppHelper.getApplication()));
        data.put("version_code", String.valueOf(SystemInfo.getInstance().getVersionCode(UserAppHelper.getApplication())));
        data.put("device_id", DevicesUtils.getDeviceId());
        // These casts throw ClassCastException if the collector stores a non-String value.
        data.put("device_model", (String) deviceInfo.get("_dev_model"));
        data.put("os", "1");
        data.put("os_ver", (String) deviceInfo.get("_os_ver"));
        data.put("channel", ChannelUtil.getInstance().getChannelName());
        data.put("lang", DevicesUtils.getLanguage(UserAppHelper.getApplication()));
        data.put("country", ChannelUtil.getInstance().getCountry());

        JSONObject jsonRequest = new JSONObject(data);

        // 创建 POST 请求，指定 URL、参数和响应监听器
        Logger.LogD("COM-LogCaptureProvider", "Request Params: " + jsonRequest);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // 处理响应
                        Logger.LogD("COM-LogCaptureProvider", "success event:" + event + ",response:" + response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 处理错误
                        Logger.LogD("COM-LogCaptureProvider", "error event:" + event + ",response:" + error.getMessage());
                        // Each retry rebuilds the whole payload, re-reading device info and build
                        // id.
                        sendPostRequest(event, eventParams, errorCount + 1);

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        getQueue().add(request);
    }


}
