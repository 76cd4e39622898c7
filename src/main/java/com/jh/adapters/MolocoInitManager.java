package com.jh.adapters;

import android.content.Context;

import com.moloco.sdk.publisher.Initialization;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoInitParams;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;

/**
 * Starts the Moloco SDK once for the Moloco S2S adapters, with the app key (FIRSTID) and the
 * mediation the adapters name.
 */
public class MolocoInitManager extends AppBaseInitManager {
    private static volatile MolocoInitManager instance;

    private MediationInfo mediationInfo;

    private MolocoInitManager() {
        TAG = "MolocoInitManager ";
    }

    public static MolocoInitManager getInstance() {
        if (instance == null) {
            synchronized (MolocoInitManager.class) {
                if (instance == null) {
                    instance = new MolocoInitManager();
                }
            }
        }
        return instance;
    }

    public void setMediationInfo(MediationInfo mediationInfo) {
        this.mediationInfo = mediationInfo;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        Moloco.initialize(new MolocoInitParams(ctx, FIRSTID, mediationInfo), new MolocoInitializationListener() {
            @Override
            public void onMolocoInitializationStatus(MolocoInitStatus initStatus) {
                if (initStatus.getInitialization() == Initialization.SUCCESS) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = initStatus.getDescription();
                    OnInitFaile(initErrorMsg);
                }
            }
        });
    }
}
