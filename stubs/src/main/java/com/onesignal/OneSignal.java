// Stand-in for the OneSignal push SDK: the device's subscription to the app's OneSignal app. It
// subscribes for a non-empty app id (an id made once per install, as the service's is), refuses an
// empty one, and pushes nothing.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The push SDK.
 */
public class OneSignal {
    private static volatile String subscriptionId;

    public static void initWithContext(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("OneSignal app id is empty");
        }
        SharedPreferences prefs = context.getSharedPreferences("onesignal_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString(appId, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(appId, id).apply();
        }
        subscriptionId = id;
    }

    /** The device's push subscription, null before initWithContext. */
    public static String getSubscriptionId() {
        return subscriptionId;
    }
}
