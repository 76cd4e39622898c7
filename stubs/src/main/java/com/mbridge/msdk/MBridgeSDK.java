// Stand-in for the Mintegral ads SDK: the SDK (start-up, privacy) and the stand-in's settings.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the SDK: the start succeeds unless the app id or the app key is empty, and the answer is
 * posted on the main looper. Consent, COPPA and the private info types are kept. Stand-in
 * settings: creativeHost, the server (scheme, host and port) the images of native ads are served
 * from (none: native loads find no creative), and bidPrice, the price of a client-side bid (in the
 * SDK's unit, a thousandth of the bid).
 */
public class MBridgeSDK {
    public static volatile String creativeHost = null;

    public static volatile double bidPrice = 0;

    private final Map<String, Integer> privateInfo = new HashMap<>();
    private int consentStatus = -1;
    private boolean coppa;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, final SDKInitStatusListener listener) {
        final boolean hasIds = configuration != null && !TextUtils.isEmpty(configuration.get("appId"))
                && !TextUtils.isEmpty(configuration.get("appKey"));
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (hasIds) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFail("app id or app key is empty");
                }
            }
        });
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void setCoppaStatus(Context context, boolean isCoppa) {
        coppa = isCoppa;
    }

    public void setUserPrivateInfoType(Context context, String type, int status) {
        privateInfo.put(type, status);
    }

    /** The URL of a creative image of the given name and size, or "" with no creative server. */
    public static String creativeUrl(String name, int width, int height) {
        String host = creativeHost;
        return TextUtils.isEmpty(host) ? "" : host + "/creative?name=" + name + "&w=" + width + "&h=" + height;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
