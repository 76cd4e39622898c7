/*
 * Keeps a single manager that initializes the Mintegral SDK on the main thread. Before init it
 * sets the SDK's privacy info and consent from the GDPR and EEA checks, and it then passes the
 * FIRSTID and SECONDID configuration to init. The SDK reports the result to the base class through
 * OnInitSuccess or OnInitFaile. The manager also sets the COPPA status from the user's age and
 * lists the platform ids it prohibits.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.UserAppHelper;

import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UmpDialogUtil;
import com.jh.utils.UserAgeUtil;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

/**
 * ClassName MintegralInitManager
 * Description Mintegral 初始化管理类
 */
public class MintegralInitManager extends AppBaseInitManager {

    /**
     * volatile, together with the double-checked lock in getInstance, makes every thread see a
     * single fully built instance.
     */
    private static volatile MintegralInitManager instance;

    private MintegralInitManager() {
        TAG = "MintegralInitManager ";
    }

    public static MintegralInitManager getInstance() {
        if (null == instance) {
            synchronized (MintegralInitManager.class) {
                if (null == instance) {
                    instance = new MintegralInitManager();
                }
            }
        }
        return instance;
    }



    /**
     * Taken from the factory when the instance is created; setBridgeSDK can replace it, but
     * setChildDirected calls the factory directly.
     */
    private MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();


    /**
     * 禁止在Mintegral中展示广告的平台id
     */
    private int[] PROHIBITED_ADZ_PLAT_ID = {15};

    @Override
    public int[] getProhibitedAdzPlatId() {
        // Returns the field's array itself, which holds the single id 15.
        return PROHIBITED_ADZ_PLAT_ID;
    }

    private void initMtgSDK(final Context ctx){


          // Stays true unless the GDPR branch denies consent or finds the user outside the EEA;
          // here it is only logged.
          boolean isHasUserConsent = true;

        // Under GDPR handling, an EEA user who agreed grants consent (1), an EEA user who did not
        // agree denies it (0), and a non-EEA user gets no SDK call. Without GDPR handling, consent
        // is granted.
        if (isExecuteStableGDPR(ctx)) {
            boolean isLocationEea = AdsCommonHelper.getInstance().isLocationEea(ctx);
            boolean isAgreed = AdsCommonHelper.getInstance().isAllowPersonalAds(ctx);

            if (isLocationEea) {// eea
                if(isAgreed){
                    mBridgeSDK.setUserPrivateInfoType(ctx,"authority_all_info", 1);

                    mBridgeSDK.setConsentStatus(ctx, 1);
                }else {

                    mBridgeSDK.setUserPrivateInfoType(ctx,"authority_all_info", 0);
                    mBridgeSDK.setConsentStatus(ctx, 0);

                    isHasUserConsent = false;
                }
            } else {
                isHasUserConsent = false;
            }
        }else {
            mBridgeSDK.setUserPrivateInfoType(ctx,"authority_all_info", 1);

            mBridgeSDK.setConsentStatus(ctx, 1);
        }



        log(" UmpDialogUtil setHasUserConsent "+isHasUserConsent+" getGDPRCustom "+
                UmpDialogUtil.getInstance().getGDPRCustom()+" isLocationEea "+
                AdsCommonHelper.getInstance().isLocationEea(ctx));


        Map<String, String> map = mBridgeSDK.getMBConfigurationMap(FIRSTID,SECONDID);
        // Init uses the application context from UserAppHelper, not the ctx passed in.
        mBridgeSDK.init(map, UserAppHelper.getApplication(), new SDKInitStatusListener() {
            @Override
            public void onInitFail(String errorMsg) {
                // The error message is stored before the base class is notified of the failure.
                initErrorMsg = errorMsg;
                OnInitFaile(errorMsg);
            }

            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }
        });
    }

    @Override
    public void updatePrivacyStates() {
        // An age-restricted user turns on the SDK's COPPA status.
        boolean isChinnaUser = UserAgeUtil.isAgeRestrictedUser();
        Context ctx = UserAppHelper.getApplication();
        setChildDirected(isChinnaUser,ctx);
    }

    /**
     * 设置儿童模式
     * @param isUse
     */
    public void setChildDirected(boolean isUse,Context ctx){
        if(ctx != null){
            MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(ctx, isUse);
        }
    }


    /**
     * 设置MBridgeSDK
     * @param mBridgeSDK
     */
    public void setBridgeSDK(MBridgeSDK mBridgeSDK) {
        this.mBridgeSDK = mBridgeSDK;
    }



    @Override
    public void initPlatforSDK(final Context ctx) {
        // initMtgSDK must run on the main looper, so a call from any other thread posts it to the
        // main thread.
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (looper == mainLooper) {
            initMtgSDK(ctx);
        } else {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            initMtgSDK(ctx);
                        }
                    });
        }
    }


}
