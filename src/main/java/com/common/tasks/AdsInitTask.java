/*
 * Background task that starts the all-process ads setup, using the shared app context and falling
 * back to the current app.
 */
package com.common.tasks;

import android.app.Application;
import android.content.Context;

import app.util.AppContextHolder2;
import app.util.BackgroundTask;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;

/**
 * 广告SDK初始化
 */
public class AdsInitTask extends BackgroundTask {

    private String TAG = "Launch-AdsManagerInitTask";

    @Override
    public void run() {
        Context context = AppContextHolder2.getAppContext();
        // The fallback is used only when the holder has no context yet.
        if (context == null) {
            context = UserApp.curApp();
        }
        // A null context, or one that is not an Application (for example, an activity stored in
        // the holder), fails this check, so no init happens at all.
        if (context instanceof Application) {
            AdsManagerHelper.getInstance().initAdsInAllProcess((Application) context);
        }
    }
}
