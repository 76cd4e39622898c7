package com.jh.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.jh.utils.AdsCommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the InMobi SDK once for every InMobi caller, with FIRSTID as the account id. Under the
 * stable GDPR flow an EEA user's consent follows the personal-ads choice; otherwise consent is
 * given.
 */
public class InmobiInitManager extends AppBaseInitManager {
    private static volatile InmobiInitManager instance;

    private InmobiInitManager() {
        TAG = "InmobiInitManager ";
    }

    public static InmobiInitManager getInstance() {
        if (instance == null) {
            synchronized (InmobiInitManager.class) {
                if (instance == null) {
                    instance = new InmobiInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        boolean isGdpr = isExecuteStableGDPR(ctx) && AdsCommonHelper.getInstance().isLocationEea(ctx);
        boolean consent = !isGdpr || AdsCommonHelper.getInstance().isAllowPersonalAds(ctx);
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", consent);
            consentObject.put("gdpr", isGdpr ? "1" : "0");
        } catch (JSONException e) {
        }
        InMobiSdk.init(ctx, FIRSTID, consentObject, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = error.getMessage();
                    OnInitFaile(error.getMessage());
                }
            }
        });
    }
}
