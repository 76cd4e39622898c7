/*
 * Sends an announcement POST through the shared Volley queue and hands the parsed reply to a
 * NetCallback2. sendRequest builds the request in createRequest: the URL is prefix plus suffix,
 * and the body fields come from buildParams, which serializes the parameter object with Gson and
 * lets buildEncodedParams Base64-encode it. On a reply, the success listener decrypts the body,
 * parses it into the caller's type and picks onSuccess or onFailed by its code; a transport error
 * reaches the error listener instead. Each request waits ten seconds and is never retried.
 */
package app.util;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.announcement.net.ErrorCode;
import com.common.common.announcement.net.NetResultBean;
import com.common.common.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络请求工具类
 *
 */
public class AnnouncementNetUtil2 {
    private static String TAG = ("NetUtil");

    /**
     * 加密获取请求参数
     */
    private static HashMap<String, String> buildEncodedParams(String json, String tag, String extraParam) {
        // These become the POST form fields via AnnouncementRequest.getParams; the tag is stored
        // under the key named by extraParam, only when both are non-empty, so tag "a" with
        // extraParam "k" adds k=a.
        HashMap<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(extraParam)) {
            paramMap.put(extraParam, tag);
        }
        String encodedData = Base64Encoder2.encode(json);

        // Written after the optional entry, so an extraParam of "ENCODE_DATA" would be overwritten
        // by the payload.
        paramMap.put("ENCODE_DATA", encodedData);
        logD("加密后：" + paramMap.toString());
        return paramMap;
    }

    private static RequestQueue getRequestQueue2() {
        return VolleySingleton.getInstance(UserAppHelper.getApplication()).getRequestQueue();
    }

    /**
     * 创建错误监听
     */
    private static <T extends NetResultBean> Response.ErrorListener createErrorListener(
            final NetCallback2<T> netCallback,
            final String url) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The callback always gets NET_ERR's fixed code and message; the Volley error is
                // only logged, and only when non-null.
                if (netCallback != null) {
                    netCallback.onFailed(
                            ErrorCode.NET_ERR.code,
                            ErrorCode.NET_ERR.msg);
                }

                if (error != null) {
                    log("请求错误url：" + url);
                    log("请求错误：" + error.toString());
                }
            }
        };
    }

    /**
     * 获取请求参数
     */
    private static HashMap<String, String> buildParams(boolean isTest, Object paramObj, String tag, String extraParam) {
        final Gson gson = new Gson();
        final String json = gson.toJson(paramObj);
        logD("getParams---str:" + json);
        String jsonParam;
        // Test mode sends a key=value&key=value string instead of JSON; createRequest always
        // passes false, so its requests take the else branch.
        if (isTest) {
            // An '&' in any key or value would split a pair when the string is read back, so such
            // input is rejected.
            if (json.contains("&")) {
                throw new IllegalArgumentException("请求测试不能包含&字符");
            }

            StringBuffer strBuf = new StringBuffer();
            Type gsonType = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson gson2 = new Gson();
            Map<String, String> hashMap = gson2.fromJson(json, gsonType);
            //参数str
            Iterator<?> dashIter = hashMap.keySet().iterator();
            // Pairs come in the map's iteration order, each followed by '&': {"a":"1","b":"2"}
            // gives a=1&b=2&, cut below to a=1&b=2; an empty map leaves an empty string.
            while (dashIter.hasNext()) {
                Object key = dashIter.next();
                String value = hashMap.get(key);
                strBuf.append(key);
                strBuf.append("=");
                strBuf.append(value);
                strBuf.append("&");
            }
            jsonParam = strBuf.toString();// 获得json拼接字符串
            //去掉最后一个&
            if (!jsonParam.isEmpty() && jsonParam.endsWith("&")) {
                jsonParam = jsonParam.substring(0, jsonParam.length() - 1);
            }
        } else {
            jsonParam = json;
        }
        logD("入参json：" + jsonParam);
        return buildEncodedParams(jsonParam, tag, extraParam);
    }

    public static <T extends NetResultBean> void sendRequest(
            final Object paramObj,
            String urlPrefix, String urlSuffix,
            Type type,
            String tag, String extraParam, NetCallback2<T> netCallback) {

        AnnouncementRequest request = createRequest(
                paramObj,
                urlPrefix, urlSuffix,
                Request.Method.POST, type, tag, extraParam, netCallback);

        addToQueue(request);
    }

    /**
     * Here the int type is the HTTP method and type1 is the Gson type used to parse the reply.
     */
    private static <T extends NetResultBean> AnnouncementRequest createRequest(Object paramObj, String urlPrefix, String urlSuffix,
                                                                   int type, Type type1, String tag, String extraParam,
                                                                   NetCallback2<T> netCallback) {
        boolean testMode = false;
        return new AnnouncementRequest(type,
                joinKey(urlPrefix, urlSuffix),
                buildParams(testMode, paramObj, tag, extraParam),
                createSuccessListener(type1, netCallback, joinKey(urlPrefix, urlSuffix)),
                createErrorListener(netCallback, joinKey(urlPrefix, urlSuffix)));
    }

    private static String joinKey(String urlPrefix, String urlSuffix) {
        // Plain concatenation with no separator, so any '/' between the parts must be in the
        // prefix or suffix.
        String url = urlPrefix + urlSuffix;

        return url;
    }

    static void log(String msg) {
        logD(msg);
    }

    private static void addToQueue(AnnouncementRequest request) {
        getRequestQueue2().add(request);
    }

    private static <T extends NetResultBean> Response.Listener<String> createSuccessListener(
            final Type type, final NetCallback2<T> netCallback, final String url) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 解密，报文是json字符串
                log(" 出参response:" + response);
                // Gson reads the decrypted text, not the raw body.
                String json = AesDecryptor.decryptString(response, "YOUR_AES_KEY", "0000000000000000");
                log(" 出参url：" + url);
                log(" 出参json：" + json);
                // Without a callback the reply is still decrypted and logged but never parsed.
                if (netCallback != null) {
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        T resultBean = gson.fromJson(json, type);

                        // Codes "200", "0" and "0000" all count as success; any other code goes to
                        // onFailed with the server's message, while a null parse result or empty
                        // decrypted text becomes SERVER_ERR.
                        if (resultBean != null && ("200".equals(resultBean.getCode())
                                || "0".equals(resultBean.getCode())
                                || "0000".equals(resultBean.getCode()))) {
                            netCallback.onSuccess(resultBean);
                        } else if (resultBean != null) {
                            netCallback.onFailed(
                                    resultBean.getCode(),
                                    resultBean.getMsg());
                        } else {
                            netCallback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                        }
                    } else {
                        netCallback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                }
            }
        };
    }

    private static void logD(String s) {
        // Every line goes under one logger tag, with TAG and a dash in front of the message.
        Logger.LogD("COM-AnnouncementProvider", TAG + "-" + s);
    }

    /*
     * 重写StringRequest，加入post参数
     */
    public static class AnnouncementRequest extends StringRequest {
        /**
         * Built once by buildParams and returned unchanged each time Volley asks getParams for the
         * body.
         */
        private HashMap<String, String> params;

        public AnnouncementRequest(int method, String url, HashMap<String, String> params,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;

            // With no retries the ten-second timeout is final, so the backoff factor never takes
            // effect.
            int DEFAULT_TIMEOUT_MS = 10000;  //单位是毫秒
            //第二个参数是最大重试次数，0：不重试
            //第三个参数是推进因子，与重试时间有关
            setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 0,
                    1.0F));

        }

        @Override
        public String getBizName() {
            return HostConstants.ANNOUNCEMENT.getBizName();
        }

        //重写父类的getParams方法
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // A null map falls back to the parent class's parameters.
            if (params != null) {
                return params;
            } else
                return super.getParams();

        }

        @Override
        protected boolean useFrameworkEncryption() {
            return true;
        }
    }
}
