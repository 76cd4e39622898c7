/*
 * Sets up the Bigo ad SDK as a singleton: it sets GDPR consent, starts the SDK with FIRSTID as the
 * app id, and reports success on the main thread. COPPA consent is set separately through
 * updatePrivacyStates.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.UserAppHelper;

import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UmpDialogUtil;
import com.jh.utils.UserAgeUtil;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.api.AdConfig;

public class BigoInitManager extends AppBaseInitManager {

    private static volatile BigoInitManager instance;

    private BigoInitManager() {
        TAG = "BigoInitManager ";
    }

    public static BigoInitManager getInstance() {
        if(instance == null) {
            synchronized (BigoInitManager.class) {
                if (instance == null) {
                    instance = new BigoInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(final Context context) {

        boolean isCanRequest;
        // When the stable GDPR check passes, only EEA users get a GDPR consent call, set from
        // their personalized-ads choice. Non-EEA users in that branch get no call and isCanRequest
        // stays false. Otherwise consent is granted. isCanRequest is used only in the log.
        if(isExecuteStableGDPR(context)){
            boolean isLocationEea = AdsCommonHelper.getInstance().isLocationEea(context);
            boolean isAllowPersonalAds = AdsCommonHelper.getInstance().isAllowPersonalAds(context);
            if(isLocationEea){
                if(isAllowPersonalAds){
                    BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, true);
                    isCanRequest = true;
                }else {
                    BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, false);
                    isCanRequest = false;
                }
            }else {
                isCanRequest = false;
            }
        }else {
            isCanRequest = true;
            BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, true);
        }

        log(" UmpDialogUtil setHasUserConsent "+isCanRequest+" getGDPRCustom "+UmpDialogUtil.getInstance().getGDPRCustom()+
                " isLocationEea "+AdsCommonHelper.getInstance().isLocationEea(context));

        BigoAdSdk.initialize(context, new AdConfig.Builder()
                .setAppId(FIRSTID)
                .build(), new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                log("初始化成功");
                // The init callback may arrive off the main thread, so OnInitSuccess is posted to
                // the main looper to keep success handling on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OnInitSuccess("");
                    }
                });
            }
        });

    }

    @Override
    public void updatePrivacyStates() {
        // Consent is the opposite of the age restriction, so age-restricted users are reported as
        // not consenting under COPPA.
        BigoAdSdk.setUserConsent(UserAppHelper.getApplication(), ConsentOptions.COPPA, !UserAgeUtil.isAgeRestrictedUser());
    }

}
