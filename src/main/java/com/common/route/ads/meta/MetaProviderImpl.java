package com.common.route.ads.meta;

import android.os.Bundle;

import app.util.UserAppHelper;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/**
 * Ad revenue to Meta's ad measurement: each revenue is logged as an "AdImpression" app event whose
 * value is the revenue, in USD.
 */
public class MetaProviderImpl implements MetaProvider {

    private AppEventsLogger logger;

    @Override
    public synchronized void meteInit() {
        if (logger == null) {
            FacebookSdk.sdkInitialize(UserAppHelper.getApplication());
            logger = AppEventsLogger.newLogger(UserAppHelper.getApplication());
        }
    }

    @Override
    public void logEvent(double value) {
        meteInit();
        Bundle params = new Bundle();
        params.putString("fb_currency", "USD");
        logger.logEvent("AdImpression", value, params);
    }
}
