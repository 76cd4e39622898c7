package com.common.common.utils;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.JsonObjectRequest;

import app.util.UserAppHelper;

import com.common.common.ConstantReader;

import org.json.JSONObject;

/**
 * Finds the country the device is in from its IP address: asks the IP location service (the ads
 * constant IP_LOCATION_SERVER), whose JSON answer carries the two-letter country in "countryCode",
 * and keeps the last country found. Answers arrive on the main looper.
 */
public class LocationUtils {

    private static final String TAG = "COM-LocationUtils";

    /** The service's path on the server IP_LOCATION_SERVER. */
    private static final String PATH = "/json";

    private static final String KEY_LAST_COUNTRY = "ip_location_country";

    public interface LocationCallback {
        void onSuccess(String countryCode);

        void onFail(String message);
    }

    public static void requestLocation(final LocationCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                ConstantReader.getAdsContantValueString("IP_LOCATION_SERVER", "https://ip-location.example") + PATH, null,
                response -> {
                    String countryCode = response.optString("countryCode", "");
                    if (TextUtils.isEmpty(countryCode)) {
                        callback.onFail("no countryCode in " + response);
                        return;
                    }
                    SharedPreferencesUtil.getInstance().setString(KEY_LAST_COUNTRY, countryCode);
                    callback.onSuccess(countryCode);
                },
                error -> callback.onFail(String.valueOf(error.getMessage())));
        VolleySingleton.getInstance(UserAppHelper.getApplication()).addToRequestQueue(request);
    }

    /**
     * Whether the Yandex content providers are held back at start: yes unless the last IP lookup
     * placed the device in Russia, the market they serve (so also before any lookup succeeded).
     */
    public static boolean shouldHookProviders() {
        return !"RU".equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString(KEY_LAST_COUNTRY, ""));
    }
}
