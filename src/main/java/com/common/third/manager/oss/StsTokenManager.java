/*
 * Fetches temporary STS upload credentials from a token service through Volley and turns the
 * encrypted reply into an StsTokenBean. The blocking getStsToken and the callback-based
 * getStsTokenAsync both build the same POST request through buildRequest and both pass the reply
 * to parseStsToken. Parsing decrypts in two stages: the stored data key is decrypted first, and
 * the result is the key for the response body.
 */
package com.common.third.manager.oss;

import android.text.TextUtils;

import app.util.AesDecryptor;
import app.util.Base64Encoder2;
import app.util.UserAppHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.utils.Logger;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class StsTokenManager {

    private static final String TAG = "OSS_" + StsTokenManager.class.getSimpleName();
    private static final String TOKEN_URL = "https://sts.example:8644/StsServ/sts/token";
    private static final String DATA_KEY = "QTlCV2rvHzSp6bS1BWuJtNnYYO+eiygc7xrLm0rJ884=";
    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    private StringRequest buildRequest(
            String bizType,
            Response.Listener<String> successListener,
            Response.ErrorListener errorListener) {
        JSONObject json = new JSONObject();
        try {
            json.put("bizType", bizType);
        } catch (JSONException e) {
            Logger.LogD(TAG, "StringRequest json exception");
        }
        Logger.LogD(TAG, json.toString());
        // The Base64 JSON travels in the ENCODE_DATA query parameter, not in the POST body.
        String url = TOKEN_URL + "?" + "ENCODE_DATA" + "=" +
                Base64Encoder2.encode(json.toString());

        StringRequest request = new StringRequest(StringRequest.Method.POST,
                url, successListener, errorListener) {
            @Override
            protected boolean useFrameworkEncryption() {
                return false;
            }
        };
        request.setCallbackOnThread(true);
        return request;
    }

    private StsTokenBean parseStsToken(String response) throws Exception {
        if (TextUtils.isEmpty(response)) {
            throw new Exception("sts response empty");
        }
        // Two-stage decryption: the stored data key decrypted with the AES key gives the key for
        // the response.
        String aesKey = AesDecryptor.decryptString(DATA_KEY, AES_KEY, null);
        String plain = AesDecryptor.decryptString(response, aesKey, null);
        if (TextUtils.isEmpty(plain)) {
            throw new Exception("sts decrypt failed");
        }
        Logger.LogD(TAG, "sts response decrypted");
        JSONObject json = new JSONObject(plain);
        // optString turns a numeric 0 into "0" as well; any other code, or a missing one, fails
        // with the service's msg.
        if (!"0".equals(json.optString("code"))) {
            throw new Exception("sts request exception:" + json.optString("msg"));
        }
        // Without a data object this is null and the next line throws NullPointerException, which
        // reaches callers like any other parse error; missing fields become empty strings.
        JSONObject jo = json.optJSONObject("data");
        return new StsTokenBean(
                jo.optString("accessKeyId"),
                jo.optString("accessKeySecret"),
                jo.optString("token"),
                jo.optString("endpoint"),
                jo.optString("bucket"),
                jo.optString("region")
        );
    }

    /**
     * 同步获取 STS token（在工作线程中调用）。
     */
    public StsTokenBean getStsToken(String bizType) throws Exception {
        Logger.LogD(TAG, "request sts, getStsToken");
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future serves as both success and error listener, so either outcome completes it.
        StringRequest request = buildRequest(bizType, future, future);
        VolleySingleton.getInstance(UserAppHelper.getApplication())
                .getRequestQueue().add(request);
        // Waits at most 10 seconds, throwing TimeoutException, or ExecutionException when Volley
        // reports an error; parse failures propagate unchanged.
        return parseStsToken(future.get(10, TimeUnit.SECONDS));
    }

    public interface Callback {
        void onSuccess(StsTokenBean bean);

        void onError(Exception e);
    }

    /**
     * 异步获取 STS token。
     */
    public void getStsTokenAsync(String bizType, Callback callback) {
        Logger.LogD(TAG, "request sts, getStsTokenAsync");
        StringRequest request = buildRequest(bizType,
                response -> {
                    try {
                        // An exception thrown by parsing, or by callback.onSuccess itself, is
                        // routed to onError.
                        callback.onSuccess(parseStsToken(response));
                    } catch (Exception e) {
                        callback.onError(e);
                    }
                },
                (VolleyError error) -> callback.onError(new Exception(error.getMessage()))
        );
        VolleySingleton.getInstance(UserAppHelper.getApplication())
                .getRequestQueue().add(request);
    }
}
