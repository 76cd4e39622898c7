package app.util;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.device.upload.bean.ComResponseBean;
import com.common.common.givengift.net.NetCallback;
import com.common.common.utils.Logger;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a request to the pay server through Volley: the parameters go as JSON, Base64-encoded in
 * the ENCODE_DATA form field; the JSON answer is parsed into the given type and counts as success
 * when its code is "0" or "0000". The callback runs on the main thread.
 */
public class NetRequestHelper {

    private static final String TAG = "NetRequestHelper";

    public static <T extends ComResponseBean> void postRequest(final Map<String, Object> params, final String url,
                                                               int method, final Type type,
                                                               final NetCallback<T> callback) {
        final String json = new Gson().toJson(params);
        Logger.LogD(TAG, "request url:" + url + ", params:" + json);
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.LogD(TAG, "response url:" + url + ", response:" + response);
                T bean = null;
                try {
                    if (!TextUtils.isEmpty(response)) {
                        bean = new Gson().fromJson(response, type);
                    }
                } catch (RuntimeException e) {
                    Logger.LogD(TAG, "response parse failed:" + e.getMessage());
                }
                if (callback == null) {
                    return;
                }
                if (bean == null) {
                    callback.onFailed("-2", "invalid response");
                } else if ("0".equals(bean.getCode()) || "0000".equals(bean.getCode())) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFailed(bean.getCode(), bean.getMsg());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.LogD(TAG, "request failed url:" + url + ", error:" + error);
                if (callback != null) {
                    // The HTTP status when the server answered, -1 when it could not be reached.
                    String code = error.networkResponse != null
                            ? String.valueOf(error.networkResponse.statusCode) : "-1";
                    callback.onFailed(code, String.valueOf(error.getMessage()));
                }
            }
        };
        StringRequest request = new StringRequest(method, url, successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> form = new HashMap<>();
                form.put("ENCODE_DATA", Base64Encoder2.encode(json));
                return form;
            }
        };
        VolleySingleton.getInstance(UserAppHelper.getApplication()).getRequestQueue().add(request);
    }
}
