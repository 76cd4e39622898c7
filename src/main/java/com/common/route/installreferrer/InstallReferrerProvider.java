/*
 * Contract that initializes install referrer handling, returns the ads UTM source as a String, and
 * reports an event with an int order status and a property map.
 */
package com.common.route.installreferrer;

import android.content.Context;

import app.util.IProvider;

import java.util.HashMap;

public interface InstallReferrerProvider extends IProvider {

    void initInstallReferrer();

    String getAdsUtmSource();

    void onEvent(Context context, int order_status, HashMap<String, Object> map);
}
