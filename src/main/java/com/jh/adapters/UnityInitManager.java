/*
 * A singleton that writes privacy metadata and initialises the Unity Ads SDK inside the shared
 * AppBaseInitManager flow. initPlatforSDK sets the GDPR consent value, then calls
 * UnityAds.initialize. The SDK's result goes to OnInitSuccess or OnInitFaile, and failure details
 * are kept for getError and getMessage. updatePrivacyStates maps the age-restriction status onto
 * the non-behavioural flag through setChildDirected.
 */
package com.jh.adapters;

import android.content.Context;

import app.util.UserAppHelper;

import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UmpDialogUtil;
import com.jh.utils.UserAgeUtil;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public class UnityInitManager extends AppBaseInitManager {

    static volatile UnityInitManager instance;
    private static final String CHILD_DIRECTED_DATA_KEY = "user.nonbehavioral";

    /**
     * These stay null until initialisation fails. A later success does not clear them.
     */
    private UnityAds.UnityAdsInitializationError mError = null;
    private String mMessage;


    private int[] PROHIBITED_ADZ_PLAT_ID = {6};

    /**
     * The instance is created lazily on the first call. The second null check inside the lock
     * stops two racing callers from each creating one.
     */
    public static UnityInitManager getInstance() {
        if (instance == null) {
            synchronized (UnityInitManager.class) {
                if (instance == null) {
                    instance = new UnityInitManager();
                }
            }
        }
        return instance;
    }

    private UnityInitManager() {
        TAG = "UnityInitManager ";
    }

    public UnityAds.UnityAdsInitializationError getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public int[] getProhibitedAdzPlatId() {
        return PROHIBITED_ADZ_PLAT_ID;
    }

    @Override
    public void initPlatforSDK(Context context) {
        boolean executeStableGDPR = isExecuteStableGDPR(context);
        // Under stable GDPR this becomes false for non-EEA users, and no metadata is written for
        // them. In the other branch it stays true.
        boolean hasUserConsent = true;
        if (executeStableGDPR){
            boolean isLocationEea = AdsCommonHelper.getInstance().isLocationEea(context);
            boolean allowPersonalAds = AdsCommonHelper.getInstance().isAllowPersonalAds(context);

            // Under stable GDPR, consent metadata is written only for EEA users, and
            // allowPersonalAds maps straight to gdpr.consent. For example, false writes
            // gdpr.consent=false.
            if (isLocationEea) {
                MetaData gdprMetaData = new MetaData(context);
                if (allowPersonalAds){
                    hasUserConsent = true;
                    gdprMetaData.set("gdpr.consent", true);
                }else {
                    hasUserConsent = false;
                    gdprMetaData.set("gdpr.consent", false);
                }

                gdprMetaData.commit();
            } else {
                hasUserConsent = false;
            }
        }else {
            // Without stable GDPR handling, consent is always set to true.
            MetaData gdprMetaData = new MetaData(context);
            gdprMetaData.set("gdpr.consent", true);
            gdprMetaData.commit();
        }

        log(" UmpDialogUtil setHasUserConsent " + hasUserConsent + " getGDPRCustom " + UmpDialogUtil.getInstance().getGDPRCustom()
                + " isLocationEea " + AdsCommonHelper.getInstance().isLocationEea(context));

        UnityAds.initialize(context, FIRSTID, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                // The failure message is stored both in the base initErrorMsg and in this class's
                // fields before OnInitFaile runs.
                initErrorMsg = s;
                mError = unityAdsInitializationError;
                mMessage = s;
                OnInitFaile(s);
            }
        });
    }

    /**
     * 设置是否只投放非行为定向广告
     */
    public void setChildDirected(boolean childDirected, Context ctx) {
        // A null context skips the write, leaving the previously committed flag unchanged.
        if (ctx != null) {
            MetaData metaData = new MetaData(ctx);
            metaData.set(CHILD_DIRECTED_DATA_KEY, childDirected);
            metaData.commit();
        }
    }


    @Override
    public void updatePrivacyStates() {
        setChildDirected(UserAgeUtil.isAgeRestrictedUser(), UserAppHelper.getApplication());
    }
}
