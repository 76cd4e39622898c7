/*
 * Firebase contract for app and analytics initialization, DMA consent, events passed either as a
 * Map or as a Bundle, and user properties.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import app.util.IProvider;

import java.util.Map;

public interface FirebaseProvider extends IProvider {
    final String TAG = "COM-FirebaseProvider";

    void initializeApp(Context context);

    void initAnalytics(Context context);

    void setDMAConsent();

    void onEventMap(String eventName, Map<String, Object> stringObjectMap);

    void onEventBundle(String eventName, Bundle bundle);

    void setUserProperty(String name, String value);
}
