// Stand-in for the InMobi ads SDK: the SDK entry point (start-up, bid tokens) and the stand-in's
// settings.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Starts the SDK: the start succeeds unless the account id is empty, and the answer is posted on
 * the main looper. A started SDK gives server-side bid tokens (its account and the request's
 * extras). Stand-in settings: creativeHost, the server (scheme, host and port) the icons of native
 * ads are served from (none: native loads find no creative), and bidPrice, the bid a loaded ad
 * carries in its meta info.
 */
public class InMobiSdk {
    public static volatile String creativeHost = null;

    public static volatile double bidPrice = 0;

    private static volatile String accountId;

    private static volatile JSONObject consent;

    private InMobiSdk() {
    }

    public static String getVersion() {
        return "10.7.7";
    }

    public static void init(Context context, final String account, JSONObject consentObject, final SdkInitializationListener listener) {
        consent = consentObject;
        post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(account)) {
                    accountId = account;
                }
                if (listener == null) {
                    return;
                }
                listener.onInitializationComplete(TextUtils.isEmpty(account) ? new Error("account id is empty") : null);
            }
        });
    }

    /** The token of a server-side bid request, or null before a start. */
    public static String getToken(Map<String, String> extras, String keywords) {
        String account = accountId;
        return account == null ? null : account + ":" + extras + (TextUtils.isEmpty(keywords) ? "" : ":" + keywords);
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
