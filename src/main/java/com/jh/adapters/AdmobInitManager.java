package com.jh.adapters;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jh.utils.AdsNetWorkNameUtil;

/**
 * Starts the Google Mobile Ads SDK once for every AdMob caller (the ids are not used: AdMob's
 * start takes none), and tells under which ad unit AdMob's own network filled a response.
 */
public class AdmobInitManager extends AppBaseInitManager {
    private static volatile AdmobInitManager instance;

    private AdmobInitManager() {
        TAG = "AdmobInitManager ";
    }

    public static AdmobInitManager getInstance() {
        if (instance == null) {
            synchronized (AdmobInitManager.class) {
                if (instance == null) {
                    instance = new AdmobInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Consent reaches the SDK through the consent form's stored answer, so only the start is
     * needed; the listeners hear the InitializationStatus.
     */
    @Override
    public void initPlatforSDK(Context ctx) {
        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                OnInitSuccess(status);
            }
        });
    }

    /**
     * The ad unit ("pubid" of the credentials, without any "/cak=" part) of the adapter that
     * filled the response when that is AdMob's own network; "" otherwise or with no response.
     */
    public String getSubAdmobPid(ResponseInfo responseInfo) {
        if (responseInfo == null) {
            return "";
        }
        AdapterResponseInfo loaded = responseInfo.getLoadedAdapterResponseInfo();
        if (loaded == null || !AdsNetWorkNameUtil.isAdmobMainClassName(loaded.getAdapterClassName())) {
            return "";
        }
        Bundle credentials = loaded.getCredentials();
        String pid = credentials == null ? "" : credentials.getString("pubid", "");
        int index = pid.indexOf("/cak=");
        return index == -1 ? pid : pid.substring(0, index);
    }
}
