// Stand-in for the Pangle ads SDK: the SDK entry point (start-up) and the stand-in's settings.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the SDK: the start succeeds unless the app id is empty, and the answer is posted on the
 * main looper. Stand-in settings: creativeHost, the server (scheme, host and port) the images of
 * native ads are served from (none: native loads find no creative), and bidPrice, the price a
 * loaded ad carries in its media extra info (in the SDK's unit, a thousandth of the bid).
 */
public class PAGSdk {
    public static volatile String creativeHost = null;

    public static volatile double bidPrice = 0;

    private static volatile Context appContext;

    private static volatile boolean initSuccess = false;

    private PAGSdk() {
    }

    public static String getSDKVersion() {
        return "7.1.0.8";
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, PAGConfig config, final PAGInitCallback callback) {
        final boolean hasId = config != null && !TextUtils.isEmpty(config.getAppId());
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        post(new Runnable() {
            @Override
            public void run() {
                initSuccess = initSuccess || hasId;
                if (callback == null) {
                    return;
                }
                if (hasId) {
                    callback.success();
                } else {
                    callback.fail(4000, "app id is empty");
                }
            }
        });
    }

    /** The context the SDK was started with, for the views it makes. */
    public static Context getContext() {
        return appContext;
    }

    /** The media extra info of a loaded ad: its price. */
    public static Map<String, Object> mediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", bidPrice);
        return info;
    }

    /** The URL of a creative image of the given name and size, or "" with no creative server. */
    public static String creativeUrl(String name, int width, int height) {
        String host = creativeHost;
        return TextUtils.isEmpty(host) ? "" : host + "/creative?name=" + name + "&w=" + width + "&h=" + height;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
