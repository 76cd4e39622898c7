// Stand-in for the Moloco SDK (public API): what the SDK is started with.
package com.moloco.sdk.publisher;

import android.content.Context;

/**
 * The app's context, its Moloco app key and the mediation that starts the SDK.
 */
public class MolocoInitParams {
    static Context appContext;

    private final String appKey;
    private final MediationInfo mediationInfo;

    public MolocoInitParams(Context context, String appKey, MediationInfo mediationInfo) {
        appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.mediationInfo = mediationInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public MediationInfo getMediationInfo() {
        return mediationInfo;
    }
}
