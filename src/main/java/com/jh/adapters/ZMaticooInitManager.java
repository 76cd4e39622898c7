/*
 * Lazily creates one shared manager that sets up and starts the Maticoo SDK. initPlatforSDK builds
 * the InitConfiguration from the inherited FIRSTID plus any localParams. It then applies GDPR
 * consent, calls MaticooAds.init with an Activity, and routes the result to the inherited
 * OnInitSuccess or OnInitFaile. getElementList supplies the required native ad elements used by
 * the native banner adapter.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import app.util.UserAppHelper;

import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UmpDialogUtil;
import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.core.InitCallback;
import com.maticoo.sdk.core.MaticooAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZMaticooInitManager extends AppBaseInitManager{
    private static volatile ZMaticooInitManager instance;
    /**
     * Read only inside initPlatforSDK, so setLocalParam must run before init to have any effect.
     */
    private Map<String,Object> localParams;

    private ZMaticooInitManager() {
        TAG = "ZMaticooInitManager ";
    }

    public static ZMaticooInitManager getInstance() {
        // The unlocked check skips synchronisation once the instance exists. The second check
        // inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (ZMaticooInitManager.class) {
                if (instance == null) {
                    instance = new ZMaticooInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new list on each call: TITLE, CALL_TO_ACTION, DESCRIBE.
     */
    public List<NativeAdOptions.AdElement> getElementList(){
        List<NativeAdOptions.AdElement> elementList = new ArrayList<>();
        elementList.add(NativeAdOptions.AdElement.TITLE);
        elementList.add(NativeAdOptions.AdElement.CALL_TO_ACTION);
        elementList.add(NativeAdOptions.AdElement.DESCRIBE);
        return elementList;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        InitConfiguration.Builder configBuilder = new InitConfiguration.Builder().appKey(FIRSTID).logEnable(false);
        if (localParams!= null){
            configBuilder.localExtra(localParams);
        }

        InitConfiguration configuration = configBuilder.build();

        // MaticooAds.init is given an Activity. A non-Activity ctx falls back to the AppEnv
        // context, and the cast assumes that is an Activity.
        Activity realCty = null;
        if(ctx instanceof Activity){
            realCty = (Activity) ctx;
        }else {
            realCty = (Activity) UserAppHelper.getInstance().getContext();
        }

        // isGdprUser only feeds the log line below.
        boolean isGdprUser = false;
        if(realCty != null && !realCty.isFinishing()){
            // On this branch consent is set only for EEA users: true if personal ads are allowed,
            // false otherwise. Non-EEA users get no setGDPRConsent call. The else branch always
            // sets consent to true.
            if (isExecuteStableGDPR(ctx)){
                boolean euaUser = AdsCommonHelper.getInstance().isLocationEea(ctx);
                boolean allowPersonalAds = AdsCommonHelper.getInstance().isAllowPersonalAds(ctx);
                if (euaUser){
                    boolean userConsent;
                    if (!allowPersonalAds) {
                        userConsent = false;
                        isGdprUser = false;
                    } else {
                        userConsent = true;
                        isGdprUser = true;
                    }
                    MaticooAds.setGDPRConsent(userConsent);
                }
            }else{
                MaticooAds.setGDPRConsent(true);
                isGdprUser = true;

            }
            log(" UmpDialogUtil setHasUserConsent "+isGdprUser+" getGDPRCustom "+UmpDialogUtil.getInstance().getGDPRCustom()+
                    " isLocationEea "+ AdsCommonHelper.getInstance().isLocationEea(ctx) );

            MaticooAds.init(realCty, configuration, new InitCallback() {
                @Override
                public void onSuccess() {
                    OnInitSuccess("");
                }

                @Override
                public void onError(com.maticoo.sdk.utils.error.InternalError internalError) {
                    OnInitFaile(internalError);
                }
            });
        }else {
            // A missing or finishing Activity reports init failure without calling the SDK.
            OnInitFaile("");
        }
    }

    public void setLocalParam(Map<String,Object> localParam){
        this.localParams  = localParam;
    }
}
