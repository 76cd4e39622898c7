package com.jh.adapters;

import android.content.Context;

import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;

/**
 * Starts the FIVE (LINE Ads) SDK once for the Line adapters, with the app id (FIRSTID). The SDK
 * starts at once, so its state answers the callers right after.
 */
public class LineInitManager extends AppBaseInitManager {
    private static volatile LineInitManager instance;

    private LineInitManager() {
        TAG = "LineInitManager ";
    }

    public static LineInitManager getInstance() {
        if (instance == null) {
            synchronized (LineInitManager.class) {
                if (instance == null) {
                    instance = new LineInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        FiveAd.initialize(ctx, new FiveAdConfig(FIRSTID));
        if (FiveAd.isInitialized()) {
            OnInitSuccess("");
        } else {
            initErrorMsg = "app id " + FIRSTID + " not accepted";
            OnInitFaile(initErrorMsg);
        }
    }
}
