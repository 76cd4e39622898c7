package com.jh.adapters;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.jh.utils.AdsCommonHelper;

/**
 * Starts the Pangle SDK once for every Pangle caller, with FIRSTID as the app id. Under the
 * stable GDPR flow an EEA user's consent follows the personal-ads choice (outside the EEA none is
 * set); otherwise consent is given.
 */
public class TTInitManager extends AppBaseInitManager {
    private static volatile TTInitManager instance;

    private TTInitManager() {
        TAG = "TTInitManager ";
    }

    public static TTInitManager getInstance() {
        if (instance == null) {
            synchronized (TTInitManager.class) {
                if (instance == null) {
                    instance = new TTInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        if (isExecuteStableGDPR(ctx)) {
            if (AdsCommonHelper.getInstance().isLocationEea(ctx)) {
                PAGConfig.setGDPRConsent(AdsCommonHelper.getInstance().isAllowPersonalAds(ctx) ? 1 : 0);
            }
        } else {
            PAGConfig.setGDPRConsent(1);
        }
        PAGSdk.init(ctx, new PAGConfig.Builder().appId(FIRSTID).build(), new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                OnInitSuccess("");
            }

            @Override
            public void fail(int code, String message) {
                initErrorMsg = message;
                OnInitFaile(code + " " + message);
            }
        });
    }
}
