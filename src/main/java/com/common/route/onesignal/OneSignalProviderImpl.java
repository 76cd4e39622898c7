package com.common.route.onesignal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.util.UserAppHelper;

import com.common.common.utils.Logger;
import com.onesignal.OneSignal;

/**
 * Subscribes the device to the app's OneSignal pushes, the app being the manifest's
 * "onesignal_app_id" meta-data; without one nothing is subscribed.
 */
public class OneSignalProviderImpl implements OneSignalProvider {

    @Override
    public void initSDK() {
        Context context = UserAppHelper.getApplication();
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = info.metaData == null ? null : info.metaData.getString("onesignal_app_id");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.LogD(TAG, e.getMessage());
        }
        if (appId == null || appId.isEmpty()) {
            Logger.LogD(TAG, "no onesignal_app_id, no pushes");
            return;
        }
        OneSignal.initWithContext(context, appId);
        Logger.LogD(TAG, "subscribed " + OneSignal.getSubscriptionId());
    }
}
