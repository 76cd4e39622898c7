/*
 * Checks text or an image against a remote sensitive-word service and hands the JSON result string
 * to a callback. checkThirdSensitiveInfo first screens out the offline and empty-input cases, then
 * builds request parameters and calls requestSensitiveWords. That method sends a Volley POST whose
 * parameters are encoded into one field, and decrypts the reply before passing it on. Every
 * failure path answers the callback with "{}", except the offline case, which answers with a fixed
 * success body.
 */
package app.util;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.HostConstants;
import com.common.UserAppEnv;
import com.common.common.utils.Logger;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.google.gson.Gson;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class OnlineSensitiveWordProvider implements SensitiveWordProvider {

    private String lexicon;

    @Override
    public void init() {

    }

    @Override
    public void checkThirdSensitiveInfo(int type, String checkInfo, String scene, ResultCallback2<String> callback) {
        // Without network access, the callback gets a fixed success body with levelFlag false, so
        // no request is made.
        if (!NetworkStateChecker.getInstance().isNetworkAvailableApi23(UserAppHelper.getApplication())) {
            callback.onResult(buildSuccessResponse());
            return;
        }

        logInfo("三方敏感词检测: type = " + type + " ,checkInfo = " + checkInfo + " ,scene = " + scene);
        // Empty input is answered with "{}" and sends no request.
        if (TextUtils.isEmpty(checkInfo)) {
            logInfo("文本为空");

            callback.onResult(JSON_EMPTY);
            return;
        }

        // The lexicon is resolved once, from the BANHAO_PROJECT flag ("1" when true, "0"
        // otherwise), and then reused from the field.
        if (TextUtils.isEmpty(this.lexicon)) {
            boolean isBanHaoProject = ConstantReader.getAdsContantValueBool("BANHAO_PROJECT", false);
            logInfo("三方敏感词检测: isBanHaoProject = " + isBanHaoProject);
            lexicon = isBanHaoProject ? "1" : "0";
        }

        Map<String, String> requestParams = new HashMap<>(5);
        requestParams.put("aid", getAppId());
        requestParams.put("lexicon", lexicon);
        // The scene parameter is sent only when it is non-empty.
        if (!TextUtils.isEmpty(scene)) {
            requestParams.put("scene", scene);
        }

        // Type 1 sends the input as "text" to the text path, type 2 sends it as "img" to the image
        // path, and any other type answers "{}".
        if (type == 1) {
            requestParams.put("text", checkInfo);
            requestSensitiveWords(QUERY_PATH2_TEXT, requestParams, callback);
        } else if (type == 2) {
            requestParams.put("img", checkInfo);
            requestSensitiveWords(QUERY_PATH2_IMG, requestParams, callback);
        } else {
            logInfo("type 错误");
            callback.onResult(JSON_EMPTY);
        }
    }

    /**
     * SDK-type apps use the static lookup with the application; other types resolve the key
     * through the shared UnionIdUtils instance.
     */
    private String getAppId() {
        if (AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
            return UnionIdUtils.getUmengAppKey(UserAppHelper.getApplication());
        } else {
            return UnionIdUtils.getInstance().resolveUmengAppKey();
        }
    }

    private String buildSuccessResponse() {
        return "{\"code\":\"200\",\"msg\":\"success\",\"data\":{\"levelFlag\":false,\"requestId\":\"\"}}\n";
    }

    private final static String DOMAIN2 = "https://sensitive-api.example:8632";
    private final static String QUERY_PATH2_TEXT = "/sensitive/v1/text/check";
    private final static String QUERY_PATH2_IMG = "/sensitive/v1/image/check";
    /**
     * Fallback body passed to the callback for empty input, a bad type, a decryption failure or a
     * request error.
     */
    private final static String JSON_EMPTY = "{}";
    /**
     * 获取是否有敏感词
     */
    private void requestSensitiveWords(final String subpath, final Map<String, String> requestParams, final ResultCallback2<String> callback) {
        logInfo("getSensitiveWordByUrl：" + DOMAIN2 + subpath);

        // Uses the shared application-wide Volley queue, so the request runs asynchronously and
        // the listeners fire later.
        RequestQueue requestQueue = VolleySingleton.getInstance(UserAppHelper.getApplication()).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST,
                DOMAIN2 + subpath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String resultResponse = response;
                        // A non-empty body is decrypted with AesDecryptor; if decryption throws,
                        // "{}" is sent instead, and an empty or null body is passed through
                        // unchanged.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                resultResponse = AesDecryptor.decryptString(response, "REPLACE_KEY_16CH", "0000000000000000");
                            } catch (Exception e) {
                                e.printStackTrace();
                                resultResponse = JSON_EMPTY;
                            }
                        }

                        logInfo("通过接口获取敏感词：" + resultResponse);
                        callback.onResult(resultResponse);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        logInfo("获取敏感词接口失败...>" + error);
                        // The callback is answered with "{}" only when Volley supplies an error
                        // object.
                        if (error != null) {
                            error.printStackTrace();
                            callback.onResult(JSON_EMPTY);
                        }
                    }
                }) {
            @Override
            public String getBizName() {
                return HostConstants.SENSITIVEWORDSERV.getBizName();
            }

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // The parameters are serialised to JSON with Gson, run through jniCall "3" and
                // ConfigValues.encodeParam, and sent as a single ENCODE_DATA form field together
                // with apiVer.
                String requestObject = new Gson().toJson(requestParams);
                logInfo("加密前：" + requestObject);
                Map<String, String> map = new HashMap<>();
                map.put("apiVer ", "2.2");
                map.put("ENCODE_DATA", ConfigValues.encodeParam(UserAppEnv.getAppEnv().jniCall("3", requestObject)));

                logInfo("加密：" + ConfigValues.encodeParam(UserAppEnv.getAppEnv().jniCall("3", requestObject)));

                return map;
            }

            @Override
            public boolean isUseApiSix() {
                return true;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // The raw bytes are decoded as UTF-8; if that encoding is unsupported, the
                    // result is null, and onResponse then forwards null to the callback.
                    parsed = AppLovinNetworkBridge.stringInit(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    parsed = null;
                }

                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };

        // The tag lets the queue cancel this kind of request in bulk through
        // RequestQueue.cancelAll.
        request.setTag("SensitiverWordThread");
        requestQueue.add(request);
    }

    private void logInfo(String msg) {
        Logger.LogD("Sensitive-online", msg);
    }


}
