/*
 * Reports the device once to a remote endpoint when debug logging is on. reportTestDevice checks
 * Logger.isShowLog and a SharedPreferences flag, collects identifiers into a map and calls
 * postTestDevice. postTestDevice queues a Volley POST whose form body carries those parameters,
 * joined as key=value pairs, passed through a native jniCall and then encoded. The response string
 * is decrypted and parsed with Gson into the given type, and a code of 0 or 0000 counts as
 * success. Only success sets the flag that stops later reports.
 */
package app.util;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.UserAppEnv;
import com.common.common.device.upload.bean.ComResponseBean;
import com.common.common.net.NetCallback;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.device.TestDeviceUploadProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 测试设备统计
 */
public class TestDeviceReporter implements TestDeviceUploadProvider {
    /**
     * testUrl and method are only logged here; the request below always uses POST and rebuilds its
     * URL from getTestBaseUrl.
     */
    private static <T extends ComResponseBean> void postTestDevice(final Map<String, Object> postData, String testUrl, int method, final Type clazz, final NetCallback callback) {
        Logger.LogD("TestDevice", "请求地址: " + testUrl + ",请求参数：" + postData);

        Response.Listener<String> volleySuccess = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Logger.LogD(" 出参response:" + response);
                // An empty or null response is dropped without calling the callback, so neither
                // onSuccess nor onFailed runs.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Decrypts with the key and IV literals given here before parsing; the
                        // plaintext is logged.
                        response = AesDecryptor.decryptString(response, "YOUR_AES_KEY_HERE", "0000000000000000");
                        Logger.LogD(" 解密后response:" + response);
                        T bean = new Gson().fromJson(response, clazz);
                        // Success needs a non-null bean whose code is exactly "0" or "0000". Any
                        // other code goes to onFailed with the server's code and message, and a
                        // null bean, as Gson returns for a JSON null, yields code -100.
                        if (bean != null && (TextUtils.equals("0", bean.getCode()) || TextUtils.equals("0000", bean.getCode()))) {
                            callback.onSuccess(bean);
                        } else if (bean != null) {
                            callback.onFailed(bean.getCode(), bean.getMsg());
                        } else {
                            callback.onFailed("-100", "request net fail!");
                        }
                    } catch (Exception e) {
                        // Decryption or parsing errors are only printed, and the callback is not
                        // told.
                        e.printStackTrace();
                    }
                }
            }
        };

        Response.ErrorListener volleyError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged and the callback receives nothing, so the report
                // flag stays unset.
                Logger.LogD("request fail...>" + error.getMessage());

            }
        };
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getTestBaseUrl() + "/DbtEventStatServ/testDeviceConf/reportAddTestDeviceNew", volleySuccess, volleyError) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                StringBuilder sb = new StringBuilder();
                // Joins the entries in the map's iteration order and turns each value into text
                // with String.valueOf, so a null value becomes the word null. For example, two
                // entries give k1=v1&k2=v2& before the last & is cut.
                for (Object key : postData.keySet()) {
                    String value = String.valueOf(postData.get(key));
                    sb.append(key).append("=").append(value).append("&");
                }

                String tmpParams = sb.toString();
                // Removes the trailing separator; an empty map leaves an empty string.
                if (tmpParams.endsWith("&")) {
                    tmpParams = tmpParams.substring(0, tmpParams.length() - 1);
                }

                // 参数经 native 层加密后再编码
                String aesString = ConfigParser.normalizeString(UserAppEnv.getAppEnv().jniCall("3", tmpParams));
                String jsonRequest = ConfigParser.encode(aesString);

                // pver travels as its own plain form field next to the encoded payload.
                params.put("pver", "2.1");
                params.put("ENCODE_DATA", jsonRequest);

                return params;

            }

            @Override
            public String getBizName() {
                return "";
            }
        };
        // Adds the request to the shared Volley queue, so postTestDevice returns before any
        // response and the listeners run later.
        VolleySingleton.getInstance(UserAppHelper.getApplication()).getRequestQueue().add(stringRequest);

    }


    @Override
    public void uploadDevice() {
        reportTestDevice();
    }

    public static void reportTestDevice() {
        // errorDevice is fixed at false and is only logged.
        boolean errorDevice = false;//是否是error测试设备
        boolean check = Logger.isShowLog();//是否是check测试设备

        Logger.LogD("TestDevice", "COMLogger.isShowLog():" + Logger.isShowLog() + ",errorDevice:" + errorDevice + ",check:" + check);

        if (check) {
            Logger.LogD("TestDevice", "test device");
            String errTestKey = "DBT_TEST_DEVICE";

            //如果已经报过，则不再报
            boolean isReport = SharedPreferencesUtil.getInstance().getBoolean(errTestKey, false);
            // A previous successful report left the flag true, so the method stops here.
            if (isReport) {
                Logger.LogD("TestDevice", "test device already report");
                return;
            }

            Map<String, Object> params = new HashMap<>();

            if (AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {//当应用类型为SDK是取umengAppKey
                params.put("dbtId", UnionIdUtils.getUmengAppKey(UserAppHelper.getApplication()));
            } else {
                // For app types other than SDK, dbtId carries the SDK version instead.
                params.put("dbtId", UserAppHelper.getSdkVersion());
            }
            params.put("deviceId", UserAppHelper.getDeviceCode(false));
            params.put("appVer", UserAppHelper.getFormattedVersion(UserAppHelper.getApplication()));
            params.put("pkg", UserAppHelper.getApplication().getPackageName());
            //增加oaid数据
            params.put("oaid", DevicesUtils.h());

            // The URL passed here is only logged by postTestDevice. The TypeToken gives Gson the
            // ComResponseBean type to parse into.
            postTestDevice(params, getTestBaseUrl() + "/DbtEventStatServ/testDeviceConf/reportAddTestDeviceNew", Request.Method.POST, new TypeToken<ComResponseBean>() {
            }.getType(), new NetCallback<ComResponseBean>() {
                @Override
                public void onFailed(String code, String msg) {
                    Logger.LogD("TestDevice", "onFailed: " + msg);
                }

                @Override
                public void onSuccess(ComResponseBean response) {

                    Logger.LogD("TestDevice", "onSuccess");
                    // The flag is set only on success, so a failed or unanswered report is sent
                    // again on the next call.
                    SharedPreferencesUtil.getInstance().setBoolean(errTestKey, true);
                }
            });

        }
    }


    private static String decodeBase64(String encryptUrl) {
        try {
            // Reverses the string, Base64-decodes it and builds a UTF-8 string from the bytes; any
            // failure is logged and null is returned.
            return AppLovinNetworkBridge.stringInit(AesCipherUtil.base64Decode(CommonUtil.reverseString(encryptUrl)), "UTF-8");
        } catch (Exception e) {
            Logger.LogE("TestDevice", "Base64 decode failed", e);
        }

        return null;
    }

    private static String getTestBaseUrl() {
        // Decoded on every call. A null result is returned as is, and in postTestDevice the URL
        // concatenation then begins with the text null.
        String configUrl =  decodeBase64("1YDN4ojbj5SbvNmL0NXZi9GZldnL5F2dlRXYn9yL6MHc0RHa");
        Logger.LogD("TestDevice", "COMPayUtil---getTestBaseUrl:" + configUrl);
        return configUrl;
    }
}
