package com.jh.adapters;

import android.content.Context;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * Starts the Yandex Mobile Ads SDK once for the Yandex adapters (its start takes no id).
 */
public class YandexInitManager extends AppBaseInitManager {
    private static volatile YandexInitManager instance;

    private YandexInitManager() {
        TAG = "YandexInitManager ";
    }

    public static YandexInitManager getInstance() {
        if (instance == null) {
            synchronized (YandexInitManager.class) {
                if (instance == null) {
                    instance = new YandexInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        MobileAds.initialize(ctx, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                OnInitSuccess("");
            }
        });
    }
}
